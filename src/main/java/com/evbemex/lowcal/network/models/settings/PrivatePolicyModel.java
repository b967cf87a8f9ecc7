/*
 * Reads the policy text from the Content key; it has no constructor, so only deserialization fills
 * it.
 */
package com.evbemex.lowcal.network.models.settings;

import com.google.gson.annotations.SerializedName;

public class PrivatePolicyModel {
    @SerializedName("Content")
    private String content;

    public String getContent() {
        return content;
    }
}
