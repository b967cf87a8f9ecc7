/*
 * Write-only sleep log request with start and end time strings and a rank id.
 */
package com.evbemex.lowcal.network.models.activity_logs;

import com.google.gson.annotations.SerializedName;

public class SleepModel {
    @SerializedName("StartTime")
    private String startTime;
    @SerializedName("EndTime")
    private String endTime;
    @SerializedName("SleepRankId")
    private int sleepRankId;
    /**
     * Boxed so a null type is omitted from the JSON under Gson's default settings instead of being
     * sent as zero.
     */
    @SerializedName("LogType")
    private Integer logType;

    public SleepModel(String startTime, String endTime, int sleepRankId, Integer logType) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.sleepRankId = sleepRankId;
        this.logType = logType;
    }
}
