/*
 * Holds one recipe entry read from JSON, with every field, including calories, kept as a read-only
 * String.
 */
package com.evbemex.lowcal.network.models.recipes;

import com.google.gson.annotations.SerializedName;

public class Recipe {

    @SerializedName("RowId")
    private String rowId;
    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("ImageUrl")
    private String imageUrl;
    /**
     * Calories is a String, so a caller doing arithmetic must parse it and handle null when the
     * key is absent.
     */
    @SerializedName("Calories")
    private String calories;

    public String getRowId() {
        return rowId;
    }
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCalories() {
        return calories;
    }
}
