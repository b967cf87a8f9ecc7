/*
 * Declares one no-argument callback method, onAnyWhereClicked, for implementers to handle.
 */
package com.evbemex.lowcal.ui.main.wifi;

public interface WifiInteractionListener {

    void onAnyWhereClicked();
}
