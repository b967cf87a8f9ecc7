/*
 * Write-only request body carrying an insulin type code and dose; Gson writes the float dose as a
 * JSON number.
 */
package com.evbemex.lowcal.network.models.activity_logs;

import com.google.gson.annotations.SerializedName;

public class ActivityLoggingModel {
    @SerializedName("InsulinType")
    private int insulinType;
    @SerializedName("InsulinDose")
    private float insulinDose;

    public ActivityLoggingModel(int insulinType, float insulinDose) {
        this.insulinType = insulinType;
        this.insulinDose = insulinDose;
    }
}
