/*
 * Holds one entry of the featured meals listing. An entry carries either a featured model list, a
 * meal plan title with its subtitle, or a meal plan's own model list, and the class adds no logic
 * beyond getters and setters.
 */
package com.evbemex.lowcal.ui.main.featuredMeals;

import com.evbemex.lowcal.network.models.meal_planner.FeaturedModel;

import java.util.ArrayList;

/**
 * FeaturedMealsFragment fills only one group of fields per instance, so the fields that are not
 * null show what kind of row an entry is. The fields it does not set stay null.
 */
public class FeaturedListingItem {
    private ArrayList<FeaturedModel> featuredModels;
    private String mealPlanTitle;
    private String mealPlanSubTitle;
    private ArrayList<FeaturedModel> mealFeaturedModels;

    public ArrayList<FeaturedModel> getFeaturedModels() {
        return featuredModels;
    }

    public String getMealPlanTitle() {
        return mealPlanTitle;
    }

    public ArrayList<FeaturedModel> getMealFeaturedModels() {
        return mealFeaturedModels;
    }

    public void setFeaturedModels(ArrayList<FeaturedModel> featuredModels) {
        this.featuredModels = featuredModels;
    }

    public void setMealPlanTitle(String mealPlanTitle) {
        this.mealPlanTitle = mealPlanTitle;
    }

    public void setMealFeaturedModels(ArrayList<FeaturedModel> mealFeaturedModels) {
        this.mealFeaturedModels = mealFeaturedModels;
    }

    public String getMealPlanSubTitle() {
        return mealPlanSubTitle;
    }

    public void setMealPlanSubTitle(String mealPlanSubTitle) {
        this.mealPlanSubTitle = mealPlanSubTitle;
    }
}
