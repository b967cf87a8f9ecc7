/*
 * Holds two public flags set together at construction: clicked, taken from value, and isBolus.
 */
package com.evbemex.lowcal.notifiers;

public class NotifySaveInsulin {

    public boolean clicked;
    public boolean isBolus;

    public NotifySaveInsulin(boolean value, boolean isBolus) {
        this.clicked = value;
        this.isBolus = isBolus;
    }
}
