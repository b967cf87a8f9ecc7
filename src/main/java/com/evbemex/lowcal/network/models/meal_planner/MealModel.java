/*
 * Meal plan response holding a date range and its meals: Gson keeps StartDate and EndDate as raw
 * strings and reads the ResultList key into a list of MealListModel.
 */
package com.evbemex.lowcal.network.models.meal_planner;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MealModel {

    @SerializedName("StartDate")
    private String startDate;
    @SerializedName("EndDate")
    private String endDate;
    @SerializedName("ResultList")
    private ArrayList<MealListModel> result;

    /**
     * @return string start date
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * @return string end date
     */
    public String getEndDate() {
        return endDate;
    }

    /**
     * @return meal list model
     */
    public ArrayList<MealListModel> getResult() {
        return result;
    }

}
