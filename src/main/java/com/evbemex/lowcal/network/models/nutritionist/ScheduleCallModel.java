package com.evbemex.lowcal.network.models.nutritionist;

import com.google.gson.annotations.SerializedName;

/**
 * Request to book a call. The date and start time are sent exactly as the caller formats them.
 */
public class ScheduleCallModel {

    @SerializedName("Date")
    private String date;
    @SerializedName("StartTime")
    private String startTime;

    /**
     * @param date      selected date
     * @param startTime selected start time
     */
    public ScheduleCallModel(String date, String startTime) {
        this.date = date;
        this.startTime = startTime;
    }
}
