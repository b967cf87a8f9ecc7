/*
 * Carries the editable personal profile values, set once through the constructor and mapped to
 * capitalized JSON keys. The getters let the same values be read back, so one object can both be
 * sent and be shown.
 */
package com.evbemex.lowcal.network.models.settings;

import com.google.gson.annotations.SerializedName;

public class UserProfileUpdateModel {
    @SerializedName("Gender")
    private int gender;
    /**
     * Held as a plain string; no date format is checked or enforced here.
     */
    @SerializedName("Birthdate")
    private String birthdate;
    @SerializedName("FullName")
    private String fullName;
    /**
     * Height and weight are whole numbers, so any fractional value is lost before it reaches this
     * model.
     */
    @SerializedName("StartingHeight")
    private int startingHeight;
    @SerializedName("StartingWeight")
    private int startingWeight;

    public int getGender() {
        return gender;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getFullName() {
        return fullName;
    }

    public int getStartingHeight() {
        return startingHeight;
    }

    public int getStartingWeight() {
        return startingWeight;
    }

    /**
     * All five values are required; there is no partial-update constructor, so a caller changing
     * one field must pass the current values of the rest.
     */
    public UserProfileUpdateModel(int gender, String birthdate, String fullName, int startingHeight,
                                  int startingWeight) {
        this.gender = gender;
        this.birthdate = birthdate;
        this.fullName = fullName;
        this.startingHeight = startingHeight;
        this.startingWeight = startingWeight;
    }
}
