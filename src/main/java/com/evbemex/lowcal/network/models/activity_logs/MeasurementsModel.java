/*
 * Write-only request body for one body-composition reading; every value enters through the
 * constructor and leaves via Gson under the annotated keys.
 */
package com.evbemex.lowcal.network.models.activity_logs;

import com.google.gson.annotations.SerializedName;

public class MeasurementsModel {
    @SerializedName("Weight")
    private double weight;
    @SerializedName("BodyFat")
    private double bodyFat;
    @SerializedName("BMI")
    private double bmi;
    /**
     * Java field names differ from the JSON keys here and below, so only the annotation strings
     * must match the server, including the spelling of SubcutanueousFat.
     */
    @SerializedName("FatFreeWeight")
    private double fatFree;
    @SerializedName("SubcutanueousFat")
    private double subFat;
    /**
     * Integer-typed, like BMR, MetabolicAge and BodyType, so callers must round or cast before
     * constructing.
     */
    @SerializedName("VisceralFat")
    private int visceralFat;
    @SerializedName("BodyWater")
    private double bodyWater;
    @SerializedName("SkeletalMuscle")
    private double skeletalMuscle;
    @SerializedName("MuscleMass")
    private double muscleMass;
    @SerializedName("BoneMass")
    private double boneMass;
    @SerializedName("Protein")
    private double protein;
    @SerializedName("BMR")
    private int bmr;
    @SerializedName("MetabolicAge")
    private int metabolicAge;
    @SerializedName("BodyType")
    private int bodyType;

    /**
     * Fourteen positional arguments, most of them doubles, so a swapped pair compiles silently;
     * keep the order matching the field list.
     */
    public MeasurementsModel(double weight, double bodyFat, double bmi, double fatFree, double subFat, int visceralFat, double bodyWater, double skeletalMuscle, double muscleMass, double boneMass, double protein, int bmr, int metabolicAge, int bodyType) {
        this.weight = weight;
        this.bodyFat = bodyFat;
        this.bmi = bmi;
        this.fatFree = fatFree;
        this.subFat = subFat;
        this.visceralFat = visceralFat;
        this.bodyWater = bodyWater;
        this.skeletalMuscle = skeletalMuscle;
        this.muscleMass = muscleMass;
        this.boneMass = boneMass;
        this.protein = protein;
        this.bmr = bmr;
        this.metabolicAge = metabolicAge;
        this.bodyType = bodyType;
    }
}
