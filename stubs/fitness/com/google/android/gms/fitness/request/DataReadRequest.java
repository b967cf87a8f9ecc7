// Stand-in for Google Fit's DataReadRequest (play-services-fitness is not served here).
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** What to read from Fit history: raw or aggregated types over a time range. */
public final class DataReadRequest {

    private final List<DataType> readTypes;
    private final List<DataType> aggregateTypes;
    private final long startMillis;
    private final long endMillis;
    private final long bucketMillis;
    private final int limit;

    private DataReadRequest(Builder builder) {
        readTypes = new ArrayList<>(builder.readTypes);
        aggregateTypes = new ArrayList<>(builder.aggregateTypes);
        startMillis = builder.startMillis;
        endMillis = builder.endMillis;
        bucketMillis = builder.bucketMillis;
        limit = builder.limit;
    }

    public static final class Builder {

        private final List<DataType> readTypes = new ArrayList<>();
        private final List<DataType> aggregateTypes = new ArrayList<>();
        private long startMillis;
        private long endMillis;
        private long bucketMillis;
        private int limit;

        /**
         * inputType is ignored and only the output type is stored, unlike Google Fit, where the
         * input type names the data that gets aggregated into the output type.
         */
        public Builder aggregate(DataType inputType, DataType outputType) {
            aggregateTypes.add(outputType);
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit timeUnit) {
            bucketMillis = timeUnit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit timeUnit) {
            startMillis = timeUnit.toMillis(start);
            endMillis = timeUnit.toMillis(end);
            return this;
        }

        public Builder read(DataType dataType) {
            readTypes.add(dataType);
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public DataReadRequest build() {
            return new DataReadRequest(this);
        }
    }
}
