/*
 * Reads the user's diabetes details, with the type, the medication and the glucose level each
 * parsed as a nested TypeModel.
 */
package com.evbemex.lowcal.network.models.settings;

import com.google.gson.annotations.SerializedName;
import com.evbemex.lowcal.network.models.profile.TypeModel;

public class UserDiabetesModel {
    @SerializedName("DiabetesType")
    private TypeModel diabetesType;
    @SerializedName("MedicationType")
    private TypeModel medicationType;
    @SerializedName("GlucoseLevel")
    private TypeModel glucoseLevel;
    /**
     * A primitive int, so a missing GlucoseValue key reads as 0 rather than null, unlike the three
     * TypeModel fields.
     */
    @SerializedName("GlucoseValue")
    private int glucoseValue;

    public TypeModel getDiabetesType() {
        return diabetesType;
    }

    public TypeModel getMedicationType() {
        return medicationType;
    }

    public TypeModel getGlucoseLevel() {
        return glucoseLevel;
    }

    public int getGlucoseValue() {
        return glucoseValue;
    }

}
