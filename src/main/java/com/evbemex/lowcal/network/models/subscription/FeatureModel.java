/*
 * Gson fills each field from the JSON key in its annotation, and the getters only read the values
 * back, since nothing in the class sets them.
 */
package com.evbemex.lowcal.network.models.subscription;

import com.google.gson.annotations.SerializedName;

/**
 * One feature of the paid plan, listed on the features screen.
 */
public class FeatureModel {
    /**
     * The id is a primitive int, so a response without this key leaves it at 0, not null.
     */
    @SerializedName("Id")
    private int id;
    @SerializedName("Title")
    private String title;
    @SerializedName("Description")
    private String description;
    @SerializedName("ImageUrl")
    private String imageUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
