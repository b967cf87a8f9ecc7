/*
 * Reads the profile image address from the ProfileImageUrl key of a response.
 */
package com.evbemex.lowcal.network.models.settings;

import com.google.gson.annotations.SerializedName;

public class ProfilePictureModel {
    @SerializedName("ProfileImageUrl")
    private String imageURL;

    public String getImageURL() {
        return imageURL;
    }
}
