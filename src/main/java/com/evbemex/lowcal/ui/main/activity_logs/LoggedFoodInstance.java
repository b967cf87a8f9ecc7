/*
 * Holds the user's food picks in one eagerly created static instance: meals, calorie entries and
 * scanned items. Each is a list that callers read, replace or clear. The getters return the live
 * lists, so changes made through them are seen by every caller of the instance.
 */
package com.evbemex.lowcal.ui.main.activity_logs;

import com.evbemex.lowcal.network.models.activity_logs.FoodCalorie;
import com.evbemex.lowcal.network.models.activity_logs.FoodModel;
import com.evbemex.lowcal.network.models.activity_logs.FoodSearchModel;

import java.util.ArrayList;

public class LoggedFoodInstance {
    private static final LoggedFoodInstance INSTANCE = new LoggedFoodInstance();
    private ArrayList<FoodModel> mealsList =new ArrayList<>();
    private ArrayList<FoodCalorie> caloriesList =new ArrayList<>();
    private ArrayList<FoodSearchModel> scanList =new ArrayList<>();

    public ArrayList<FoodModel> getMealsList() {
        return mealsList;
    }

    /**
     * Clears in place, so references obtained earlier from getMealsList see the empty list.
     */
    public void clearMealsList() {
        mealsList.clear();
    }

    /**
     * Replaces the reference, so a list fetched earlier by getMealsList no longer reflects the
     * shared state.
     */
    public void setMealsList(ArrayList<FoodModel> mealsList) {
        this.mealsList = mealsList;
    }

    public ArrayList<FoodSearchModel> getScanList() {
        return scanList;
    }

    public void clearScanList() {
        this.scanList.clear();
    }

    public void setScanList(ArrayList<FoodSearchModel> scanList) {
        this.scanList = scanList;
    }

    public ArrayList<FoodCalorie> getCaloriesList() {
        return caloriesList;
    }

    public void clearCaloriesList() {
        this.caloriesList.clear();
    }

    public void setCaloriesList(ArrayList<FoodCalorie> caloriesList) {
        this.caloriesList = caloriesList;
    }

    public static LoggedFoodInstance getLoggedFoodInstance() {
        return INSTANCE;
    }
}
