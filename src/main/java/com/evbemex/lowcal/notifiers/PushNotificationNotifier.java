/*
 * Holds one public int, mValue, set at construction and writable afterwards.
 */
package com.evbemex.lowcal.notifiers;

public class PushNotificationNotifier {

    public int mValue;


    public PushNotificationNotifier(int value) {
        mValue = value;
    }
}
