package com.evbemex.lowcal.network.models.meal_planner;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A titled group of meal plans, shaped like workout.ContentWorkoutPlan.
 */
public class ContentMealModel {
    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Description")
    private String description;
    /**
     * Null, not empty, when the key is missing.
     */
    @SerializedName("MealPlans")
    private ArrayList<FeaturedModel> featuredModels;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<FeaturedModel> getFeaturedModels() {
        return featuredModels;
    }
}
