/*
 * Holds one food as Gson reads it from the food list, with its calories and macros as doubles,
 * plus two flags that only the list screen sets and reads.
 */
package com.evbemex.lowcal.network.models.activity_logs;

import com.google.gson.annotations.SerializedName;

/**
 * One food of the food list. The id is boxed, so compare it with equals.
 */
public class FoodModel {
    /**
     * Null when the reply has no Id key.
     */
    @SerializedName("Id")
    private Integer id;
    @SerializedName("Name")
    private String name;
    @SerializedName("ImageUrl")
    private String imageUrl;
    /**
     * A missing number reads as 0.0 here and in the other doubles, so an absent value cannot be
     * told apart from a real zero.
     */
    @SerializedName("Calories")
    private double calories;
    @SerializedName("Measure")
    private String measure;
    @SerializedName("Carbs")
    private double carbs;
    @SerializedName("Protein")
    private double protein;
    @SerializedName("Fat")
    private double fat;
    /**
     * Client-only list state.
     */
    private boolean isAdded = false;
    /**
     * Like isAdded, this field has no SerializedName, so Gson would fill it only from a reply key
     * spelled isExpanded; otherwise it starts false.
     */
    private boolean isExpanded = false;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getCalories() {
        return calories;
    }

    public String getMeasure() {
        return measure;
    }

    public double getCarbs() {
        return carbs;
    }

    public double getProtein() {
        return protein;
    }

    public double getFat() {
        return fat;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
