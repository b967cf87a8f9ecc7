/*
 * One day's nutrition totals as parsed from JSON, each exposed through a getter, with no setters.
 * Every count is an int, so Gson rejects a fractional JSON number for these keys instead of
 * rounding it, and a missing key reads as 0.
 */
package com.evbemex.lowcal.network.models.dashboard;

import com.google.gson.annotations.SerializedName;

public class DailySummaryModel {
    /**
     * The first four fields drop the Count suffix of their keys; for example, getCalories reads
     * CaloriesCount.
     */
    @SerializedName("CaloriesCount")
    private int calories;
    @SerializedName("FatCount")
    private int fat;
    @SerializedName("CarbsCount")
    private int carbs;
    @SerializedName("ProteinCount")
    private int protein;
    /**
     * Remaining, burned and consumed figures come straight from the server; no arithmetic links
     * them in this class.
     */
    @SerializedName("RemainingCalories")
    private int remainingCalories;
    @SerializedName("BurnedCalories")
    private int burnedCalories;
    @SerializedName("ConsumedCalories")
    private int consumedCalories;
    @SerializedName("ConsumedWater")
    private int consumedWater;
    @SerializedName("TotalCarbs")
    private int totalCarbs;
    @SerializedName("ConsumedCarbs")
    private int consumedCarbs;
    @SerializedName("ConsumedProtein")
    private int consumedProtein;
    @SerializedName("TotalProtein")
    private int totalProtein;
    @SerializedName("ConsumedFat")
    private int consumedFat;
    @SerializedName("TotalFat")
    private int totalFat;
    @SerializedName("TotalWater")
    private int totalWater;
    /**
     * Boxed Boolean, so it stays null when the key is absent and isFlag returns that null; check
     * before unboxing.
     */
    @SerializedName("Flag")
    private Boolean flag;
    @SerializedName("TotalCalories")
    private int totalCalories;

    public int getCalories() {
        return calories;
    }

    public int getFat() {
        return fat;
    }

    public int getCarbs() {
        return carbs;
    }

    public int getProtein() {
        return protein;
    }

    public int getRemainingCalories() {
        return remainingCalories;
    }

    public int getBurnedCalories() {
        return burnedCalories;
    }

    public int getConsumedCalories() {
        return consumedCalories;
    }

    public int getConsumedWater() {
        return consumedWater;
    }

    public int getTotalCarbs() {
        return totalCarbs;
    }

    public int getConsumedCarbs() {
        return consumedCarbs;
    }

    public int getConsumedProtein() {
        return consumedProtein;
    }

    public int getTotalProtein() {
        return totalProtein;
    }

    public int getConsumedFat() {
        return consumedFat;
    }

    public int getTotalFat() {
        return totalFat;
    }

    public int getTotalWater() {
        return totalWater;
    }

    public Boolean isFlag() {
        return flag;
    }

    public int getTotalCalories() {
        return totalCalories;
    }
}
