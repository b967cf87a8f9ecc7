/*
 * Carries four integer diabetes settings to and from JSON under the DiabetesType, GlucoseLevel,
 * MedicationType and GlucoseValue keys. It can be built empty and filled through setters, or
 * filled at once by the four-argument constructor.
 */
package com.evbemex.lowcal.network.models.landing;

import com.google.gson.annotations.SerializedName;

public class DiabetesTypeModel {
    @SerializedName("DiabetesType")
    private int DiabetesType;
    @SerializedName("GlucoseLevel")
    private int GlucoseLevel;
    @SerializedName("MedicationType")
    private int MedicationType;
    @SerializedName("GlucoseValue")
    private int GlucoseValue;

    /**
     * Leaves every field at 0 until a setter runs.
     */
    public DiabetesTypeModel() {

    }

    /**
     * The arguments run type, medication, level, value, which is not the field order, so
     * medicationType must be passed second and glucoseLevel third.
     */
    public DiabetesTypeModel(int diabetesType, int medicationType, int glucoseLevel, int value) {
        this.DiabetesType = diabetesType;
        this.MedicationType = medicationType;
        this.GlucoseLevel = glucoseLevel;
        this.GlucoseValue = value;
    }

    public int getDiabetesType() {
        return DiabetesType;
    }

    public void setDiabetesType(int diabetesType) {
        DiabetesType = diabetesType;
    }

    public int getMedicationType() {
        return MedicationType;
    }

    public void setMedicationType(int medicationType) {
        MedicationType = medicationType;
    }

    public int getGlucoseLevel() {
        return GlucoseLevel;
    }

    public void setGlucoseLevel(int glucoseLevel) {
        GlucoseLevel = glucoseLevel;
    }

    public int getGlucoseValue() {
        return GlucoseValue;
    }

    public void setGlucoseValue(int glucoseValue) {
        GlucoseValue = glucoseValue;
    }

}
