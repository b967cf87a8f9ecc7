/*
 * Describes one workout inside a plan as Gson parses it: numeric id, row id, plan id, name, brief,
 * image address and exercise count. Every field is read-only after parsing, and each getter
 * returns the stored value unchanged.
 */
package com.evbemex.lowcal.network.models.workout;

import com.google.gson.annotations.SerializedName;

public class FeaturedWorkout {
    /**
     * A boxed Integer, unlike the string ids, so it reads as null rather than zero when the key is
     * missing.
     */
    @SerializedName("Id")
    private Integer id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Brief")
    private String brief;
    @SerializedName("RowId")
    private String rowId;
    @SerializedName("WorkoutPlanId")
    private String workoutPlanId;
    @SerializedName("ImageUrl")
    private String imageUrl;
    /**
     * Held as text, not a number, so callers must parse it before any arithmetic.
     */
    @SerializedName("NumberOfExercises")
    private String numberOfExercises;

    public String getRowId() {
        return rowId;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBrief() {
        return brief;
    }

    public String getWorkoutPlanId() {
        return workoutPlanId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNumberOfExercises() {
        return numberOfExercises;
    }
}
