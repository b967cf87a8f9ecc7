/*
 * Wraps one boolean flag, stored privately when constructed.
 */
package com.evbemex.lowcal.notifiers;

public class ActivityLoggingNotifier {

    private boolean mValue;


    public ActivityLoggingNotifier(boolean value) {
        mValue = value;
    }
}
