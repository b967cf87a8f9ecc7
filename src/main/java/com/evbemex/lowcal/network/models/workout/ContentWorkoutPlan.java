/*
 * Maps a workout plan from JSON into an id, name, description and a nested list of FeaturedWorkout
 * entries, which Gson builds from the Workouts array. Description is the only field with a setter,
 * so callers can replace it after parsing.
 */
package com.evbemex.lowcal.network.models.workout;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContentWorkoutPlan {
    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Workouts")
    private ArrayList<FeaturedWorkout> workouts;
    @SerializedName("Description")
    private String description;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so a caller's changes show in this object; null if the JSON
     * had no Workouts key.
     */
    public ArrayList<FeaturedWorkout> getWorkouts() {
        return workouts;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
