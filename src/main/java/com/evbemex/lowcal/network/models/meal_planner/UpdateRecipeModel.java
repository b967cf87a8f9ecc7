package com.evbemex.lowcal.network.models.meal_planner;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for toggling a favourite. The field isLiked is written under the key IsFavourite.
 */
public class UpdateRecipeModel {

    @SerializedName("Id")
    private int id;
    @SerializedName("IsFavourite")
    private boolean isLiked;

    /**
     * @param id      recipe id
     * @param isLiked if recipe is liked or not
     */
    public UpdateRecipeModel(int id, boolean isLiked) {
        this.id = id;
        this.isLiked = isLiked;
    }

}
