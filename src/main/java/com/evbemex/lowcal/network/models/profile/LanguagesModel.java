/*
 * Describes one language option from JSON; only the selection flag has a setter, so a caller can
 * mark the chosen language while the other fields stay as parsed.
 */
package com.evbemex.lowcal.network.models.profile;

import com.google.gson.annotations.SerializedName;

public class LanguagesModel {

    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Text")
    private String text;
    @SerializedName("Prefix")
    private String prefix;
    /**
     * Reads false when IsSelected is missing from the JSON.
     */
    @SerializedName("IsSelected")
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getPrefix() {
        return prefix;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
