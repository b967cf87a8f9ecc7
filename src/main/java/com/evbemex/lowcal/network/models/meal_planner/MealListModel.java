package com.evbemex.lowcal.network.models.meal_planner;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * One meal in a plan. Nutrient values arrive as strings and need parsing before any arithmetic.
 * idComparator puts larger ids first, so ids 3, 9, 5 sort as 9, 5, 3. Integer.compare avoids the
 * overflow a plain subtraction can hit.
 */
public class MealListModel {

    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("ImageUrl")
    private String imageURL;
    @SerializedName("Fat")
    private String fat;
    @SerializedName("Carbs")
    private String carbs;
    @SerializedName("Protein")
    private String protein;
    @SerializedName("Calories")
    private String calories;
    @SerializedName("Ingredients")
    private ArrayList<IngredientsListModel> ingredients;


    /**
     * for sorting meals by id, highest first
     */
    public static Comparator<MealListModel> idComparator = (o1, o2) -> Integer.compare(o2.getId(), o1.getId());

    /**
     * @return int id
     */
    public int getId() {
        return id;
    }

    /**
     * @return string name
     */
    public String getName() {
        return name;
    }

    /**
     * @return string image url
     */
    public String getImageURL() {
        return imageURL;
    }

    /**
     * @return string fat
     */
    public String getFat() {
        return fat;
    }

    /**
     * @return string carbs
     */
    public String getCarbs() {
        return carbs;
    }

    /**
     * @return string protein
     */
    public String getProtein() {
        return protein;
    }

    /**
     * @return string calories
     */
    public String getCalories() {
        return calories;
    }

    /**
     * @return ingredient list model list
     */
    public ArrayList<IngredientsListModel> getIngredients() {
        // Null if the response has no Ingredients key. This is the model's own list, so changes to
        // it show through.
        return ingredients;
    }

}
