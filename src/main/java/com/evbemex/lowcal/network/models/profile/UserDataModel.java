/*
 * Holds a user profile parsed by Gson from one JSON object, combining plain values with nested
 * TypeModel and TargetModel objects. Most fields are read-only. Setters exist only for the full
 * name, birthday, starting height, starting weight and image URL, so those can be changed locally
 * after parsing. Weight appears in several places: StartingWeight, CurrentWeight, TargetWeight and
 * the Weight TargetModel are separate keys, and none is derived from the others here.
 */
package com.evbemex.lowcal.network.models.profile;

import com.google.gson.annotations.SerializedName;

public class UserDataModel {

    @SerializedName("CollectedPoints")
    private int points;
    @SerializedName("Program")
    private TypeModel program;
    @SerializedName("Gender")
    private TypeModel gender;
    /**
     * Age and Birthdate are separate keys, and setBirthday does not recompute age.
     */
    @SerializedName("Age")
    private int age;
    @SerializedName("Birthdate")
    private String birthday;
    @SerializedName("Country")
    private TypeModel country;
    @SerializedName("City")
    private TypeModel city;
    /**
     * StartingHeight and StartingWeight are int fields, so Gson rejects a fractional JSON value
     * such as 70.5 with a parse error instead of rounding it.
     */
    @SerializedName("StartingHeight")
    private int startingHeight;
    @SerializedName("StartingWeight")
    private int startingWeight;
    /**
     * Each TargetModel is null if its key is absent, so callers of getWeight, getFat, getBmi,
     * getMuscle and getWater must check for null before reading starting or target.
     */
    @SerializedName("Weight")
    private TargetModel weight;
    @SerializedName("Fat")
    private TargetModel fat;
    @SerializedName("BMI")
    private TargetModel bmi;
    @SerializedName("Muscle")
    private TargetModel muscle;
    @SerializedName("Water")
    private TargetModel water;
    @SerializedName("ProfileImageUrl")
    private String userImage;
    @SerializedName("Email")
    private String email;
    @SerializedName("Id")
    private int id;
    /**
     * Progress, its colour and its text arrive as three independent keys; nothing here ties the
     * colour or the text to the number.
     */
    @SerializedName("Progress")
    private double progress;
    @SerializedName("ProgressColor")
    private String progressColor;
    @SerializedName("ProgressText")
    private String progressText;
    @SerializedName("CurrentWeight")
    private double currentWeight;
    @SerializedName("FullName")
    private String fullName;
    @SerializedName("TargetWeight")
    private double TargetWeight;

    public double getTargetWeight() {
        return TargetWeight;
    }

    public int getId() {
        return id;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getProgressColor() {
        return progressColor;
    }

    public String getProgressText() {
        return progressText;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public int getPoints() {
        return points;
    }

    public TypeModel getProgram() {
        return program;
    }

    public TypeModel getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public TypeModel getCountry() {
        return country;
    }

    public TypeModel getCity() {
        return city;
    }

    public int getStartingHeight() {
        return startingHeight;
    }

    public int getStartingWeight() {
        return startingWeight;
    }

    public TargetModel getWeight() {
        return weight;
    }

    public TargetModel getFat() {
        return fat;
    }

    public TargetModel getBmi() {
        return bmi;
    }

    public TargetModel getMuscle() {
        return muscle;
    }

    public TargetModel getWater() {
        return water;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setStartingHeight(int startingHeight) {
        this.startingHeight = startingHeight;
    }

    public void setStartingWeight(int startingWeight) {
        this.startingWeight = startingWeight;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public double getCurrentWeight() {
        return currentWeight;
    }

    public double getProgress() {
        return progress;
    }
}
