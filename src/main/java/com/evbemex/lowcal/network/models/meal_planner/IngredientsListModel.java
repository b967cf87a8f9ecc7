package com.evbemex.lowcal.network.models.meal_planner;

import com.google.gson.annotations.SerializedName;

/**
 * One ingredient line of a recipe or meal.
 */
public class IngredientsListModel {
    @SerializedName("Id")
    private int id;
    @SerializedName("Description")
    private String description;

    public String getDescription() {
        return description;
    }
}
