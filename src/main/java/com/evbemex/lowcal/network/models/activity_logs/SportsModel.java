/*
 * A sport read from the server with its calories-per-minute rate, plus client-side burned-calorie
 * and expansion state.
 */
package com.evbemex.lowcal.network.models.activity_logs;

import com.google.gson.annotations.SerializedName;
import com.evbemex.lowcal.network.models.workout.Type;

public class SportsModel {
    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("CaloriesPerMinute")
    private int caloriesPerMinute;
    @SerializedName("Type")
    private Type type;

    /**
     * Package-private and unannotated; Gson still serializes it as "burnedCalories", and it stays
     * 0 until setBurnedCalories is called.
     */
    int burnedCalories = 0;
    private boolean isExpanded = false;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCaloriesPerMinute() {
        return caloriesPerMinute;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    /**
     * Overwrites the rate read from JSON, for this instance only.
     */
    public void setCaloriesPerMinute(int caloriesPerMinute) {
        this.caloriesPerMinute = caloriesPerMinute;
    }

    public int getBurnedCalories() {
        return burnedCalories;
    }

    public void setBurnedCalories(int burnedCalories) {
        this.burnedCalories = burnedCalories;
    }

    public Type getType() {
        return type;
    }
}
