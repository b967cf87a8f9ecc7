/*
 * Read-only medication entry as returned by the server, exposing each JSON key through a getter; a
 * missing key reads as null or 0.
 */
package com.evbemex.lowcal.network.models.activity_logs;

import com.google.gson.annotations.SerializedName;

public class MedicationModel {
    /**
     * RowId and Id are separate keys; this class keeps both without relating them.
     */
    @SerializedName("RowId")
    private int rowId;
    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("DosageForm")
    private String dosageForm;
    /**
     * Strength arrives both split into value and unit and as one combined string, all three as
     * Strings.
     */
    @SerializedName("StrengthValue")
    private String strengthValue;
    @SerializedName("UnitOfStrength")
    private String unitOfStrength;
    @SerializedName("Strength")
    private String strength;

    public int getRowId() {
        return rowId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDosageForm() {
        return dosageForm;
    }

    public String getStrengthValue() {
        return strengthValue;
    }

    public String getUnitOfStrength() {
        return unitOfStrength;
    }

    public String getStrength() {
        return strength;
    }
}
