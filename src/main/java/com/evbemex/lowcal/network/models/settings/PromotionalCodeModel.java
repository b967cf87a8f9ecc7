/*
 * Reads the PromotionalCode string from a JSON response into code.
 */
package com.evbemex.lowcal.network.models.settings;

import com.google.gson.annotations.SerializedName;

public class PromotionalCodeModel {
    @SerializedName("PromotionalCode")
    private String code;

    public String getCode() {
        return code;
    }

}
