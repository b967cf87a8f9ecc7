package com.evbemex.lowcal.network.models.activity_logs;

import com.google.gson.annotations.SerializedName;

/**
 * A food the user typed in, sent as entered; carbs, fat and protein may be empty strings.
 */
public class FoodCalorie {
    @SerializedName("Calories")
    private String calories;
    @SerializedName("Carbs")
    private String carbs;
    @SerializedName("Fat")
    private String fat;
    @SerializedName("Name")
    private String name;
    @SerializedName("Protein")
    private String protein;

    public FoodCalorie(String calories, String carbs, String fat, String name, String protein) {
        this.calories = calories;
        this.carbs = carbs;
        this.fat = fat;
        this.name = name;
        this.protein = protein;
    }

    public String getCalories() {
        return calories;
    }

    public String getName() {
        return name;
    }
}
