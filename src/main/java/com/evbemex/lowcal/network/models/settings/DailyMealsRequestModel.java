/*
 * Pairs a meal id with the time it is eaten. It appears as one entry in the list that MealsModel
 * carries.
 */
package com.evbemex.lowcal.network.models.settings;

import com.google.gson.annotations.SerializedName;

public class DailyMealsRequestModel {
    /**
     * The annotations map the lowercase Java fields to the capitalized JSON keys Id and
     * EatingTime.
     */
    @SerializedName("Id")
    private int id;
    @SerializedName("EatingTime")
    private String eatingTime;

    public int getId() {
        return id;
    }

    public String getEatingTime() {
        return eatingTime;
    }

    public DailyMealsRequestModel(int id, String eatingTime) {
        this.id = id;
        this.eatingTime = eatingTime;
    }
}
