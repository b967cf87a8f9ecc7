package com.evbemex.lowcal.network.models.meal_planner;

import com.google.gson.annotations.SerializedName;

/**
 * Summary of one recipe in search results.
 */
public class RecipesModel {

    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("ImageUrl")
    private String imageURL;
    /**
     * The key here is IsLiked, while UpdateRecipeModel sends the same state as IsFavourite.
     */
    @SerializedName("IsLiked")
    private boolean isLiked;
    /**
     * Calories are an int here but a string in SingleRecipeModel and MealListModel.
     */
    @SerializedName("Calories")
    private int calories;

    /**
     * @return int Id
     */
    public int getId() {
        return id;
    }

    /**
     * @return int Calories
     */
    public int getCalories() {
        return calories;
    }

    /**
     * @return string Name
     */
    public String getName() {
        return name;
    }

    /**
     * @return string Image URL
     */
    public String getImageURL() {
        return imageURL;
    }

    /**
     * @return yes if the meal is liked
     */
    public boolean isLiked() {
        return isLiked;
    }

}
