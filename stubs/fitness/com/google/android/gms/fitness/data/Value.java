// Stand-in for Google Fit's Value (play-services-fitness is not served here).
package com.google.android.gms.fitness.data;

/** One field's value in a data point; reading a value that was never set throws. */
public final class Value {

    private final Float value;

    Value(Float value) {
        this.value = value;
    }

    public int asInt() {
        return Math.round(asFloat());
    }

    public float asFloat() {
        if (value == null) {
            throw new IllegalStateException("Value is not set");
        }
        return value;
    }
}
