package com.evbemex.lowcal.network.models.landing;

import com.google.gson.annotations.SerializedName;

/**
 * A generic lookup item (program, country, city, body type, insulin type, sleep rank, allergy,
 * taste, problem area, report...). Each list fills only the keys it has; the others stay at their
 * defaults.
 */
public class ProgramsModel {

    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    /**
     * A country's name as Google Maps writes it, used to match a geocoded address; null when the
     * reply has none.
     */
    @SerializedName("GoogleMapsName")
    private String googleMapsName;
    @SerializedName("IsSelected")
    private boolean isSelected;
    @SerializedName("Calories")
    private int calories;
    @SerializedName("Image")
    private String image;
    @SerializedName("AreaCode")
    private String areaCode;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGoogleMapsName() {
        return googleMapsName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getCalories() {
        return calories;
    }

    public String getImage() {
        return image;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
