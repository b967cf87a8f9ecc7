/*
 * Carries the connectivity result that WifiService posts; show is true when a network is
 * connected.
 */
package com.evbemex.lowcal.notifiers;

public class WifiNotifier {

    public boolean show;

    public WifiNotifier(boolean value) {
        show = value;
    }
}
