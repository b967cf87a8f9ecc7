/*
 * Holds one public string, stored as passed, null included.
 */
package com.evbemex.lowcal.notifiers;

public class NotifyEvent {

    public String mValue;


    public NotifyEvent(String value) {
        mValue = value;
    }
}
