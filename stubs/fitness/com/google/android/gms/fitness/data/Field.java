// Stand-in for Google Fit's Field (play-services-fitness is not served here).
package com.google.android.gms.fitness.data;

/** A named value inside a data point. */
public final class Field {

    public static final Field FIELD_WEIGHT = new Field("weight");
    public static final Field FIELD_STEPS = new Field("steps");
    public static final Field FIELD_CALORIES = new Field("calories");

    private final String name;

    private Field(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
