/*
 * Holds one public boolean, mValue, set at construction and writable afterwards.
 */
package com.evbemex.lowcal.notifiers;

public class ReloadDashboardNotifier {

    public boolean mValue;

    public ReloadDashboardNotifier(boolean value) {
        mValue = value;
    }
}
