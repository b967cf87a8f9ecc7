package com.evbemex.lowcal.network.models.nutritionist;

import com.google.gson.annotations.SerializedName;

/**
 * One call slot of a schedule date, both times kept as raw strings. No screen reads it yet.
 */
public class StartEndTimeModel {
    @SerializedName("StartTime")
    private String startTime;
    @SerializedName("EndTime")
    private String endTime;
}
