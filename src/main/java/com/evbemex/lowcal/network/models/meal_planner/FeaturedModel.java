package com.evbemex.lowcal.network.models.meal_planner;

import com.google.gson.annotations.SerializedName;

/**
 * A featured meal plan card. The id is a String because it goes straight into the GetMealPlan
 * path.
 */
public class FeaturedModel {
    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Intro")
    private String intro;
    @SerializedName("ImageUrl")
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
