/*
 * Reads a single Message string from a JSON response; it stays null if that key is absent.
 */
package com.evbemex.lowcal.network.models.settings;

import com.google.gson.annotations.SerializedName;

public class MessageModel {
    @SerializedName("Message")
    private String message;

    public String getMessage() {
        return message;
    }
}
