/*
 * Search response whose ResultList key Gson reads into a list of RecipesModel; the getter returns
 * that same list object.
 */
package com.evbemex.lowcal.network.models.meal_planner;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchMealResult {

    @SerializedName("ResultList")
    private ArrayList<RecipesModel> recipesModels;

    /**
     * @return recipe model list
     */
    public ArrayList<RecipesModel> getRecipesModels() {
        return recipesModels;
    }
}
