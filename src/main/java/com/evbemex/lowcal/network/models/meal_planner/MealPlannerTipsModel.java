/*
 * Gson fills the title and description from their keys; either field stays null when the reply
 * lacks that key.
 */
package com.evbemex.lowcal.network.models.meal_planner;

import com.google.gson.annotations.SerializedName;

/**
 * One meal planner tip.
 */
public class MealPlannerTipsModel {
    @SerializedName("Title")
    private String title;
    @SerializedName("Description")
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
