/*
 * Carries a finished workout's level, start time, duration and burnt calories to the server as
 * JSON under the annotated keys. All four values are fixed at construction and can only be read
 * back through getters.
 */
package com.evbemex.lowcal.network.models.workout;

import com.google.gson.annotations.SerializedName;

public class UpdateWorkoutModel {
    @SerializedName("LevelId")
    private int levelId;
    @SerializedName("StartTime")
    private String startTime;
    @SerializedName("Duration")
    private long duration;
    @SerializedName("BurntCalories")
    private int burntCalories;

    public UpdateWorkoutModel(int levelId, String startTime, long duration, int burntCalories) {
        this.levelId = levelId;
        // Stored as given; no format is checked here, so the caller decides the exact time text
        // the server receives.
        this.startTime = startTime;
        this.duration = duration;
        this.burntCalories = burntCalories;
    }

    public int getLevelId() {
        return levelId;
    }

    public String getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }

    public int getBurntCalories() {
        return burntCalories;
    }
}
