package com.evbemex.lowcal.network.models.recipes;

import com.google.gson.annotations.SerializedName;

/**
 * A recipe category. The id is a String, like MealType's.
 */
public class Category {

    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("ImageUrl")
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
