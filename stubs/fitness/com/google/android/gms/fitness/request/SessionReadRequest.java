// Stand-in for Google Fit's SessionReadRequest (play-services-fitness is not served here).
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Which sessions to read: data types, sleep sessions, all apps' sessions, a time interval. */
public final class SessionReadRequest {

    private final List<DataType> types;
    private final boolean sleepSessions;
    private final boolean allApps;
    private final long startMillis;
    private final long endMillis;

    private SessionReadRequest(Builder builder) {
        types = new ArrayList<>(builder.types);
        sleepSessions = builder.sleepSessions;
        allApps = builder.allApps;
        startMillis = builder.startMillis;
        endMillis = builder.endMillis;
    }

    public static final class Builder {

        private final List<DataType> types = new ArrayList<>();
        private boolean sleepSessions;
        private boolean allApps;
        private long startMillis;
        private long endMillis;

        public Builder read(DataType dataType) {
            types.add(dataType);
            return this;
        }

        public Builder includeSleepSessions() {
            sleepSessions = true;
            return this;
        }

        public Builder readSessionsFromAllApps() {
            allApps = true;
            return this;
        }

        public Builder setTimeInterval(long start, long end, TimeUnit timeUnit) {
            startMillis = timeUnit.toMillis(start);
            endMillis = timeUnit.toMillis(end);
            return this;
        }

        public SessionReadRequest build() {
            // No check is made here, unlike Google Fit's build(), which throws when no valid time
            // interval was set.
            return new SessionReadRequest(this);
        }
    }
}
