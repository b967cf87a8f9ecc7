/*
 * Holds one public boolean, hide, set at construction and writable afterwards.
 */
package com.evbemex.lowcal.notifiers;

public class DeviceNotifier {

    public boolean hide;

    public DeviceNotifier(boolean value) {
        hide = value;
    }
}
