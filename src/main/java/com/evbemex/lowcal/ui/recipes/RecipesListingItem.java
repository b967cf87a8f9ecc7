/*
 * Holds the data for one row of the recipes listing: a main title, a list of categories, a meal
 * type id with its title, or a list of recipes. RecipesFragment sets one of these groups per item,
 * and each setter touches only its own fields, so the others stay null.
 */
package com.evbemex.lowcal.ui.recipes;

import com.evbemex.lowcal.network.models.recipes.Category;
import com.evbemex.lowcal.network.models.recipes.Recipe;

import java.util.ArrayList;

public class RecipesListingItem {
    private ArrayList<Category> categories;
    private String mainTitle;
    private String mealTypeTitle;
    private ArrayList<Recipe> recipes;
    private String mealTypeId;

    public RecipesListingItem() {
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getMealTypeTitle() {
        return mealTypeTitle;
    }

    public ArrayList<Recipe> getRecipes() {
        return recipes;
    }

    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    /**
     * Sets id and title as a pair; both stay null until this is called.
     */
    public void setMealType(String mealTypeId, String mealTypeTitle) {
        this.mealTypeId = mealTypeId;
        this.mealTypeTitle = mealTypeTitle;
    }

    public String getMealTypeId() {
        return mealTypeId;
    }

    public void setRecipes(ArrayList<Recipe> recipes) {
        this.recipes = recipes;
    }
}
