/*
 * Write-only request body for logging one sport session.
 */
package com.evbemex.lowcal.network.models.activity_logs;

import com.google.gson.annotations.SerializedName;

public class UpdateActivityModel {
    @SerializedName("SportId")
    private int sportID;
    @SerializedName("StartTime")
    private String startTime;
    /**
     * Boxed, like LogType, so null is left out of the JSON under Gson defaults, while
     * BurntCalories is a primitive and is always sent, as 0 if unset.
     */
    @SerializedName("Duration")
    private Long duration;
    @SerializedName("BurntCalories")
    private long burntCalories;
    @SerializedName("LogType")
    private Integer logType;

    public UpdateActivityModel(int sportID, String startTime, Long duration, long burntCalories, Integer logType) {
        this.sportID = sportID;
        this.startTime = startTime;
        this.duration = duration;
        this.burntCalories = burntCalories;
        this.logType = logType;
    }
}
