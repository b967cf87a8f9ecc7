// Stand-in for Google Fit's Session (play-services-fitness is not served here).
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/** A recorded session, such as a night's sleep. */
public final class Session {

    private final long startMillis;
    private final long endMillis;

    public Session(long startMillis, long endMillis) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endMillis, TimeUnit.MILLISECONDS);
    }
}
