/*
 * Describes one schedulable day from a JSON response: a date string, a flag marking the day
 * unavailable, and the start-end time slots Gson reads from the Times key.
 */
package com.evbemex.lowcal.network.models.nutritionist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScheduleDatesModel {

    @SerializedName("Date")
    private String date;
    /**
     * A missing IsDisabled key leaves this false.
     */
    @SerializedName("IsDisabled")
    private boolean isDisabled;
    @SerializedName("Times")
    private ArrayList<StartEndTimeModel> times;

    /**
     * @return String - The date
     */
    public String getDate() {
        return date;
    }

    /**
     * @return boolean - YES if disabled
     */
    public boolean isDisabled() {
        return isDisabled;
    }

    /**
     * @return start-end-time model list
     */
    public ArrayList<StartEndTimeModel> getTimes() {
        return times;
    }
}
