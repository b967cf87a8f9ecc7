/*
 * Wraps the list of meal reminder entries that is sent or read as one JSON object.
 */
package com.evbemex.lowcal.network.models.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MealsModel {
    /**
     * The JSON key is MealsReminders, not the field name, so renaming the field does not change
     * the wire format.
     */
    @SerializedName("MealsReminders")
    private List<DailyMealsRequestModel> meals;

    public List<DailyMealsRequestModel> getMeals() {
        return meals;
    }

    public MealsModel(List<DailyMealsRequestModel> meals) {
        this.meals = meals;
    }
}
