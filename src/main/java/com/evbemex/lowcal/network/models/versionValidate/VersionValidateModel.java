/*
 * Holds a version check reply that Gson fills from the JSON keys Title, Description and
 * IsSupported, and exposes them only through getters.
 */
package com.evbemex.lowcal.network.models.versionValidate;

import com.google.gson.annotations.SerializedName;

public class VersionValidateModel {
    @SerializedName("Title")
    private String title;
    @SerializedName("Description")
    private String description;
    /**
     * Stays false when the key is absent, the Java default for a boolean field.
     */
    @SerializedName("IsSupported")
    private boolean isSupported;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSupported() {
        return isSupported;
    }
}
