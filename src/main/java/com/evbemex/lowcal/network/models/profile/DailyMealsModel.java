/*
 * Describes one meal entry parsed by Gson. Setters for the id, selection flag, eating and cooking
 * times and reminder let the object be changed after parsing.
 */
package com.evbemex.lowcal.network.models.profile;

import com.google.gson.annotations.SerializedName;

public class DailyMealsModel {

    @SerializedName("Id")
    private int id;
    @SerializedName("CategoryId")
    private int categoryID;
    @SerializedName("Name")
    private String name;
    @SerializedName("PreparationTime")
    private int preparationTime;
    @SerializedName("IsSelected")
    private boolean isSelected;
    /**
     * EatingTime and CookingTime are kept as raw Strings, with no parsing or format check here.
     */
    @SerializedName("EatingTime")
    private String EatingTime;
    @SerializedName("CookingTime")
    private String CookingTime;
    private boolean reminder;

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public String getName() {
        return name;
    }

    public int getPreparationTime() {
        return preparationTime;
    }

    public boolean isSelected() {
        return isSelected;
    }
    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public String getCookingTime() {
        return CookingTime;
    }

    public String getEatingTime() {
        return EatingTime;
    }


    public void setCookingTime(String cookingTime) {
        CookingTime = cookingTime;
    }

    public void setEatingTime(String eatingTime) {
        EatingTime = eatingTime;
    }

    public boolean isReminder() {
        return reminder;
    }

    public void setReminder(boolean reminder) {
        this.reminder = reminder;
    }
}
