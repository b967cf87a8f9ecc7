/*
 * Response flag telling whether a rating was already submitted; false when the key is absent.
 */
package com.evbemex.lowcal.network.models.activity_logs;

import com.google.gson.annotations.SerializedName;

public class RateAppStatus {
    @SerializedName("IsSubmitted")
    private boolean isSubmitted;

    public boolean isSubmitted() {
        return isSubmitted;
    }
}
