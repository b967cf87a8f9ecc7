/*
 * Wraps a named preferences file that holds two ints, the hour and minute of a reminder. Each name
 * gives its own file, and both values default to 0, so an unset reminder reads as 00:00.
 */
package com.evbemex.lowcal.utils.remindme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The time of one reminder, kept in its own SharedPreferences file.
 */
public class LocalData {

    private static final String HOUR = "hour";
    private static final String MIN = "min";

    private final SharedPreferences preferences;

    public LocalData(Context context, String name) {
        // The name picks the file, so two instances with the same name share their values.
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int get_hour() {
        return preferences.getInt(HOUR, 0);
    }

    public void set_hour(int hour) {
        preferences.edit().putInt(HOUR, hour).apply();
    }

    public int get_min() {
        return preferences.getInt(MIN, 0);
    }

    public void set_min(int min) {
        preferences.edit().putInt(MIN, min).apply();
    }
}
