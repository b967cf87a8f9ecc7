/*
 * Reads the profile settings response, one field per settings section, each mapped from its JSON
 * key. It has no constructor or setters, so Gson fills it by reflection, and any key absent from
 * the response leaves its field null.
 */
package com.evbemex.lowcal.network.models.settings;

import com.google.gson.annotations.SerializedName;
import com.evbemex.lowcal.network.models.profile.TypeModel;

public class ProfileSettingsModel {
    @SerializedName("PersonalInformation")
    private String personalInformation;
    @SerializedName("Diabetes")
    private String diabetes;
    /**
     * Programs and Subscriptions are parsed as nested TypeModel objects, while every other section
     * is a plain string, so the JSON must use an object for these two keys.
     */
    @SerializedName("Programs")
    private TypeModel programs;
    @SerializedName("PairDevices")
    private String pairDevices;
    /**
     * Like Programs, this key must hold a JSON object, not a string, for deserialization to
     * succeed.
     */
    @SerializedName("Subscriptions")
    private TypeModel subscriptions;
    @SerializedName("ProblemAreas")
    private String problemAreas;
    @SerializedName("Allergies")
    private String allergies;
    @SerializedName("SpecialDietaryNeeds")
    private String specialDietaryNeeds;
    @SerializedName("Tastes")
    private String tastes;
    @SerializedName("SmokingAndAlcohol")
    private String smokingAndAlcohol;
    @SerializedName("DailyMeals")
    private String dailyMeals;
    @SerializedName("MeasurementUnits")
    private String measurementUnits;
    @SerializedName("PushNotifications")
    private String pushNotifications;
    @SerializedName("ReportsSchedule")
    private String reportsSchedule;
    @SerializedName("Address")
    private String address;
    @SerializedName("Language")
    private String language;

    /**
     * The getters follow a different order from the fields; each simply returns the parsed value,
     * or null if it is missing.
     */
    public TypeModel getPrograms() {
        return programs;
    }

    public String getDiabetes() {
        return diabetes;
    }

    public String getPersonalInformation() {
        return personalInformation;
    }

    public String getProblemAreas() {
        return problemAreas;
    }

    public String getPairDevices() {
        return pairDevices;
    }

    public TypeModel getSubscriptions() {
        return subscriptions;
    }

    public String getAllergies() {
        return allergies;
    }

    public String getSpecialDietaryNeeds() {
        return specialDietaryNeeds;
    }

    public String getTastes() {
        return tastes;
    }

    public String getSmokingAndAlcohol() {
        return smokingAndAlcohol;
    }

    public String getDailyMeals() {
        return dailyMeals;
    }

    public String getMeasurementUnits() {
        return measurementUnits;
    }

    public String getReportsSchedule() {
        return reportsSchedule;
    }

    /**
     * Maps to the PushNotifications key; its getter sits after ReportsSchedule even though the
     * field comes before it.
     */
    public String getPushNotifications() {
        return pushNotifications;
    }

    public String getAddress() {
        return address;
    }

    public String getLanguage() {
        return language;
    }
}
