/*
 * Reads a transaction id and its whole-number amount from a response; it has no constructor or
 * setters, so only deserialization fills it.
 */
package com.evbemex.lowcal.network.models.subscription;

import com.google.gson.annotations.SerializedName;

public class TransactionRequestMethod {
    @SerializedName("TransactionId")
    private String transactionId;
    @SerializedName("TransactionAmount")
    private int transactionAmount;

    public String getTransactionId() {
        return transactionId;
    }

    public int getTransactionAmount() {
        return transactionAmount;
    }
}
