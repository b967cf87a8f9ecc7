/*
 * Wraps a workout listing reply: title, description, subscription status, start and end dates as
 * strings, and the rows of the listing as WorkoutListModel entries. Gson fills every field, and
 * the class offers getters only.
 */
package com.evbemex.lowcal.network.models.workout;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WorkoutModel {
    @SerializedName("Title")
    private String title;
    @SerializedName("SubscriptionStatus")
    private String subscriptionStatus;
    @SerializedName("Description")
    private String description;
    @SerializedName("StartDate")
    private String startDate;
    @SerializedName("EndDate")
    private String endDate;
    /**
     * Reads the ResultList key into a field with a different name; renaming the field leaves
     * parsing intact, but changing the annotation breaks it.
     */
    @SerializedName("ResultList")
    private ArrayList<WorkoutListModel> workoutList;

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public ArrayList<WorkoutListModel> getWorkoutList() {
        return workoutList;
    }
}
