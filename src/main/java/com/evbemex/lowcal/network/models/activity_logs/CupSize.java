package com.evbemex.lowcal.network.models.activity_logs;

import com.google.gson.annotations.SerializedName;

/**
 * The user's cup size for water logging.
 */
public class CupSize {
    @SerializedName("Size")
    private Double size;

    public Double getSize() {
        return size;
    }
}
