/*
 * Holds one logged entry's detail, with a single flat class covering food, workout, medication,
 * sleep, steps, water, feelings and body measurements. Gson fills only the keys the server sends,
 * leaving other numbers at zero or false and objects at null, so readers must know which kind of
 * entry they hold. There are no setters, so instances are read-only after deserialization.
 */
package com.evbemex.lowcal.network.models.dashboard;

import com.google.gson.annotations.SerializedName;
import com.evbemex.lowcal.network.models.activity_logs.FoodModel;

import java.util.ArrayList;

public class ActivityItemModel {
    /**
     * Id and LogTime sit outside the per-kind groups below.
     */
    @SerializedName("Id")
    private int id;
    @SerializedName("LogTime")
    private String logTime;

    // food
    @SerializedName("Foods")
    private ArrayList<FoodModel> food;
    /**
     * Macro totals for a food entry; getFood returns null when no Foods key arrives.
     */
    @SerializedName("Calories")
    private double calories;
    @SerializedName("Fat")
    private double fat;
    @SerializedName("Carbs")
    private double carbs;

    // Workout
    @SerializedName("Name")
    private String name;
    @SerializedName("Date")
    private String date;
    /**
     * Duration is an int, so a fractional JSON number here fails Gson parsing rather than
     * rounding.
     */
    @SerializedName("Duration")
    private int duration;

    @SerializedName("Rating")
    private int rating;

    // Medication
    @SerializedName("Time")
    private String time;
    /**
     * Dose is a double, and the StartTime and EndTime strings below are passed through with no
     * parsing here.
     */
    @SerializedName("Dose")
    private double dose;

    @SerializedName("StartTime")
    private String startTime;
    @SerializedName("EndTime")
    private String endTime;

    /**
     * The field name starts with a capital letter, but only the annotation decides the JSON key;
     * the getter is getBurntCalories.
     */
    @SerializedName("BurntCalories")
    private double BurntCalories;

    //Measurements
    @SerializedName("Weight")
    private String weight;
    /**
     * Weight is a String here while BodyFat and most others are doubles, unlike the all-numeric
     * MeasurementsModel request, so display code gets the server's text as-is.
     */
    @SerializedName("BodyFat")
    private double bodyFat;
    @SerializedName("BMI")
    private double bmi;
    @SerializedName("FatFreeWeight")
    private double fatFree;
    @SerializedName("SubcutanueousFat")
    private double subFat;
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
    /**
     * BMR is a double and BodyType a String here, though the measurement request sends both as
     * ints.
     */
    @SerializedName("BMR")
    private double bmr;
    @SerializedName("MetabolicAge")
    private int metabolicAge;
    @SerializedName("BodyType")
    private String bodyType;
    /**
     * Resolves to the FeelingRankModel in this package, which holds name and rank strings.
     */
    @SerializedName("FeelingRanks")
    private ArrayList<FeelingRankModel> feelingRanks;
    @SerializedName("HoursOfSleep")
    private String hoursOfSleep;
    @SerializedName("SleepRank")
    private String sleepRank;
    @SerializedName("NumberOfSteps")
    private int numberOfSteps;
    @SerializedName("TotalNumberOfSteps")
    private int totalNumberOfSteps;
    /**
     * The field name stepsLeft maps to the TotalNumberOfLeftSteps key.
     */
    @SerializedName("TotalNumberOfLeftSteps")
    private int stepsLeft;
    @SerializedName("TotalBurntCalories")
    private double totalBurntCalories;
    @SerializedName("NumberOfCups")
    private int numberOfCups;
    @SerializedName("Type")
    private String type;
    /**
     * Change values arrive as server-formatted strings, not numbers, as do Chest, Belly, Waist,
     * Hips and Arm after them.
     */
    @SerializedName("WeightDiff")
    private String weightDiff;
    @SerializedName("BodyFatDiff")
    private String bodyFatDiff;
    @SerializedName("BMIDiff")
    private String bmiDiff;
    @SerializedName("Chest")
    private String chest;
    @SerializedName("Belly")
    private String belly;
    @SerializedName("Waist")
    private String waist;
    @SerializedName("Hips")
    private String hips;
    @SerializedName("Arm")
    private String arm;

    public double getCalories() {
        return calories;
    }

    public double getFat() {
        return fat;
    }

    public double getCarbs() {
        return carbs;
    }

    public int getId() {
        return id;
    }

    public String getLogTime() {
        return logTime;
    }

    public ArrayList<FoodModel> getFood() {
        return food;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public int getDuration() {
        return duration;
    }

    public int getRating() {
        return rating;
    }

    public String getTime() {
        return time;
    }

    public double getDose() {
        return dose;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public double getBurntCalories() {
        return BurntCalories;
    }

    public String getWeight() {
        return weight;
    }

    public double getBodyFat() {
        return bodyFat;
    }

    public double getBmi() {
        return bmi;
    }

    public double getFatFree() {
        return fatFree;
    }

    public double getSubFat() {
        return subFat;
    }

    public int getVisceralFat() {
        return visceralFat;
    }

    public double getBodyWater() {
        return bodyWater;
    }

    public double getSkeletalMuscle() {
        return skeletalMuscle;
    }

    public double getMuscleMass() {
        return muscleMass;
    }

    public double getBoneMass() {
        return boneMass;
    }

    public double getProtein() {
        return protein;
    }

    public double getBmr() {
        return bmr;
    }

    public int getMetabolicAge() {
        return metabolicAge;
    }

    public String getBodyType() {
        return bodyType;
    }

    public ArrayList<FeelingRankModel> getFeelingRanks() {
        return feelingRanks;
    }

    public String getHoursOfSleep() {
        return hoursOfSleep;
    }

    public String getSleepRank() {
        return sleepRank;
    }

    public int getNumberOfSteps() {
        return numberOfSteps;
    }

    public int getTotalNumberOfSteps() {
        return totalNumberOfSteps;
    }

    public int getStepsLeft() {
        return stepsLeft;
    }

    public double getTotalBurntCalories() {
        return totalBurntCalories;
    }

    public int getNumberOfCups() {
        return numberOfCups;
    }

    public String getType() {
        return type;
    }

    public String getWeightDiff() {
        return weightDiff;
    }

    public String getBodyFatDiff() {
        return bodyFatDiff;
    }

    public String getBmiDiff() {
        return bmiDiff;
    }

    public String getChest() {
        return chest;
    }

    public String getBelly() {
        return belly;
    }

    public String getWaist() {
        return waist;
    }

    public String getHips() {
        return hips;
    }

    public String getArm() {
        return arm;
    }
}
