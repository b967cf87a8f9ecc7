package com.evbemex.lowcal.network.models.subscription;

import com.google.gson.annotations.SerializedName;

/**
 * Whether promo codes can be entered; null when the key is absent.
 */
public class PromoStatus {
    @SerializedName("IsEnabled")
    private Boolean isEnabled;

    public Boolean getIsEnabled() {
        return isEnabled;
    }
}
