// Stand-in for Google Fit's DataPoint (play-services-fitness is not served here).
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Field values measured over one time interval. */
public final class DataPoint {

    private final DataSource dataSource;
    private final Map<Field, Float> values;
    private final long startNanos;
    private final long endNanos;

    private DataPoint(Builder builder) {
        dataSource = builder.dataSource;
        values = new HashMap<>(builder.values);
        startNanos = builder.startNanos;
        endNanos = builder.endNanos;
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder(dataSource);
    }

    /**
     * Any field is accepted here, and an unset one is wrapped as null, whereas Google Fit's
     * DataPoint throws IllegalArgumentException for a field that is not part of its data type.
     */
    public Value getValue(Field field) {
        return new Value(values.get(field));
    }

    public static final class Builder {

        private final DataSource dataSource;
        private final Map<Field, Float> values = new HashMap<>();
        private long startNanos;
        private long endNanos;

        private Builder(DataSource dataSource) {
            this.dataSource = dataSource;
        }

        public Builder setField(Field field, float value) {
            values.put(field, value);
            return this;
        }

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
            startNanos = timeUnit.toNanos(startTime);
            endNanos = timeUnit.toNanos(endTime);
            return this;
        }

        public DataPoint build() {
            return new DataPoint(this);
        }
    }
}
