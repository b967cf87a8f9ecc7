package com.evbemex.lowcal.network.models.activity_logs;

import com.google.gson.annotations.SerializedName;

public class SleepModel {
    /**
     * The field name differs, but the value serializes under StartTime.
     */
    @SerializedName("StartTime")
    private String stringTime;
    @SerializedName("EndTime")
    private String endTime;
    @SerializedName("SleepRankId")
    private int sleepRankId;
    /**
     * Boxed so callers can pass null; sleepRankId has no such option.
     */
    @SerializedName("LogType")
    private Integer logType;

    public SleepModel(String stringTime, String endTime, int sleepRankId, Integer logType) {
        this.stringTime = stringTime;
        this.endTime = endTime;
        this.sleepRankId = sleepRankId;
        this.logType = logType;
    }
}
