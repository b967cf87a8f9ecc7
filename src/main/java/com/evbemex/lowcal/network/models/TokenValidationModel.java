/*
 * Wraps a single token string that travels under the JSON key "Value", set only through the
 * constructor.
 */
package com.evbemex.lowcal.network.models;

import com.google.gson.annotations.SerializedName;

public class TokenValidationModel {
    @SerializedName("Value")
    private String value;

    public String getValue() {
        return value;
    }

    public TokenValidationModel(String value) {
        this.value = value;
    }
}
