/*
 * Groups one meal type's recipes parsed from JSON; getRecipes returns the stored list itself, and
 * returns null if the Recipes key is absent.
 */
package com.evbemex.lowcal.network.models.recipes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MealType {

    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Recipes")
    private ArrayList<Recipe> recipes;

    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public ArrayList<Recipe> getRecipes() {
        return recipes;
    }
}
