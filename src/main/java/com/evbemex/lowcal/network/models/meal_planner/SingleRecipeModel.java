package com.evbemex.lowcal.network.models.meal_planner;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Full recipe detail. Nutrient values and ServedPeople arrive as strings, while CookingTime is a
 * number.
 */
public class SingleRecipeModel {

    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("ImageUrl")
    private String imageURL;
    @SerializedName("Description")
    private String description;
    @SerializedName("CookingInstructions")
    private String cookingInstructions;
    @SerializedName("Fat")
    private String fat;
    @SerializedName("Carbs")
    private String carbs;
    @SerializedName("Protein")
    private String protein;
    @SerializedName("Calories")
    private String calories;
    /**
     * CookingTime, HasValidSubscription and IsFavorite use boxed types. A missing key stays null
     * rather than 0 or false, so check for null before unboxing.
     */
    @SerializedName("CookingTime")
    private Integer cookingTime;
    @SerializedName("ServedPeople")
    private String servedPeople;
    @SerializedName("HasValidSubscription")
    private Boolean hasValidSubscription;
    /**
     * The key here is spelled IsFavorite, while UpdateRecipeModel sends IsFavourite. Each
     * annotation must match its own endpoint.
     */
    @SerializedName("IsFavorite")
    private Boolean IsFavorite;
    @SerializedName("Ingredients")
    private ArrayList<IngredientsListModel> ingredients;

    /**
     * @return int - The Id
     */
    public int getId() {
        return id;
    }

    /**
     * @return string - The calories
     */
    public String getCalories() {
        return calories;
    }

    /**
     * @return string - The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return string - The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return string - The cooking instruction
     */
    public String getCookingInstructions() {
        return cookingInstructions;
    }

    /**
     * @return string - The image url
     */
    public String getImageURL() {
        return imageURL;
    }

    /**
     * @return string - The fat
     */
    public String getFat() {
        return fat;
    }

    /**
     * @return string - The carbs
     */
    public String getCarbs() {
        return carbs;
    }

    /**
     * @return string - The protein
     */
    public String getProtein() {
        return protein;
    }

    /**
     * @return integer - the cooking time
     */
    public Integer getCookingTime() {
        return cookingTime;
    }

    /**
     * @return The Served people
     */
    public String getServedPeople() {
        return servedPeople;
    }

    /**
     * @return yes - if  user subscribed
     */
    public Boolean getHasValidSubscription() {
        return hasValidSubscription;
    }

    /**
     * @return yes - if the recipe is added to favourite
     */
    public Boolean getFavorite() {
        // Returns the boxed value. A check like if (getFavorite()) throws NullPointerException
        // when the key was absent.
        return IsFavorite;
    }

    /**
     * @return Ingredient list model
     */
    public ArrayList<IngredientsListModel> getIngredients() {
        return ingredients;
    }
}
