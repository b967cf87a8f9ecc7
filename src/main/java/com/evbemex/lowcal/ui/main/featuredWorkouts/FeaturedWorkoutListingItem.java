/*
 * Plain holder for workout listings: a featured list, a second list under meal-named fields, and a
 * title and subtitle. There is no constructor, so every field is null until its setter runs. Each
 * getter returns the stored reference as it was set.
 */
package com.evbemex.lowcal.ui.main.featuredWorkouts;

import com.evbemex.lowcal.network.models.workout.FeaturedWorkout;

import java.util.ArrayList;

public class FeaturedWorkoutListingItem {

    private ArrayList<FeaturedWorkout> featuredModels;

    private String mealPlanTitle;
    private String mealPlanSubTitle;
    /**
     * Holds the same element type as featuredModels, FeaturedWorkout.
     */
    private ArrayList<FeaturedWorkout> mealFeaturedModels;

    public ArrayList<FeaturedWorkout> getFeaturedModels() {
        return featuredModels;
    }

    public String getMealPlanTitle() {
        return mealPlanTitle;
    }

    public ArrayList<FeaturedWorkout> getMealFeaturedModels() {
        return mealFeaturedModels;
    }

    public void setFeaturedModels(ArrayList<FeaturedWorkout> featuredModels) {
        this.featuredModels = featuredModels;
    }

    public void setMealPlanTitle(String mealPlanTitle) {
        this.mealPlanTitle = mealPlanTitle;
    }

    public void setMealFeaturedModels(ArrayList<FeaturedWorkout> mealFeaturedModels) {
        this.mealFeaturedModels = mealFeaturedModels;
    }

    public String getMealPlanSubTitle() {
        return mealPlanSubTitle;
    }

    public void setMealPlanSubTitle(String mealPlanSubTitle) {
        this.mealPlanSubTitle = mealPlanSubTitle;
    }
}
