/*
 * Request body for a workout reminder, sent by Gson as Date, Time and LevelId; the date and time
 * strings go out exactly as the caller formats them.
 */
package com.evbemex.lowcal.network.models.workout;

import com.google.gson.annotations.SerializedName;

public class WorkoutReminderModel {
    @SerializedName("Date")
    private String date;
    @SerializedName("Time")
    private String time;
    @SerializedName("LevelId")
    private int levelId;

    public WorkoutReminderModel(String date, String time, int levelId) {
        this.date = date;
        this.time = time;
        this.levelId = levelId;
    }
}
