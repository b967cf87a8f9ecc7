/*
 * Holds one public boolean, mValue, set at construction and writable afterwards.
 */
package com.evbemex.lowcal.notifiers;

public class PaymentNotifier {

    public boolean mValue;

    public PaymentNotifier(boolean value) {
        mValue = value;
    }
}
