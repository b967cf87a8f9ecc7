/*
 * Wraps Toast.makeText for a string resource id, shown for the short duration.
 */
package com.evbemex.lowcal.utils.device;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Toast shortcuts.
 */
public class T {

    public static void showShort(Context context, @StringRes int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
