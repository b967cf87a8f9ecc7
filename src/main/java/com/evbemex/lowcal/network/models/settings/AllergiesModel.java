package com.evbemex.lowcal.network.models.settings;

import com.google.gson.annotations.SerializedName;
import com.evbemex.lowcal.network.models.landing.ProgramsModel;

import java.util.ArrayList;

/**
 * An allergy type with its allergies; IsSelected on each allergy marks the user's own.
 */
public class AllergiesModel {
    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    /**
     * Null, not empty, when the key is missing.
     */
    @SerializedName("Allergies")
    private ArrayList<ProgramsModel> allergies;

    public String getName() {
        return name;
    }

    public ArrayList<ProgramsModel> getAllergies() {
        return allergies;
    }
}
