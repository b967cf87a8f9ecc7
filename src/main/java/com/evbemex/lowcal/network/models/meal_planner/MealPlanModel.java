package com.evbemex.lowcal.network.models.meal_planner;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of getMealPlans, the same GetMeals JSON that MealModel reads. No screen reads it.
 */
public class MealPlanModel {
    @SerializedName("StartDate")
    private String startDate;
    @SerializedName("EndDate")
    private String endDate;
    @SerializedName("ResultList")
    private ArrayList<MealListModel> result;
}
