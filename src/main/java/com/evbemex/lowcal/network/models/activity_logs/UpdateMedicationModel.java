/*
 * Write-only request body for a medication dose; date and time travel as separate strings whose
 * format the caller decides, and the dose as a double.
 */
package com.evbemex.lowcal.network.models.activity_logs;

import com.google.gson.annotations.SerializedName;

public class UpdateMedicationModel {
    @SerializedName("MedicationId")
    private int medicationId;
    @SerializedName("Date")
    private String date;
    @SerializedName("Time")
    private String time;
    @SerializedName("Dose")
    private double dose;

    public UpdateMedicationModel(int medicationId, String date, String time, double dose) {
        this.medicationId = medicationId;
        this.date = date;
        this.time = time;
        this.dose = dose;
    }
}
