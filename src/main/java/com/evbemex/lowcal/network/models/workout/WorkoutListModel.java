/*
 * One row of a workout listing as parsed by Gson: id, title, duration, time, exercise count, tasks
 * and image address. Each getter returns the parsed value; missing text keys give null and missing
 * numeric keys give zero.
 */
package com.evbemex.lowcal.network.models.workout;

import com.google.gson.annotations.SerializedName;

public class WorkoutListModel {
    @SerializedName("Id")
    private int id;
    @SerializedName("Title")
    private String title;
    /**
     * Duration and Time arrive as text, not numbers, and are returned exactly as received.
     */
    @SerializedName("Duration")
    private String duration;
    @SerializedName("Time")
    private String time;
    @SerializedName("ExercisesCount")
    private int exercisesCount;
    @SerializedName("Tasks")
    private String tasks;
    /**
     * Maps the ImageUrl key to a field spelled imageURL; the getter follows the field's spelling,
     * not the key's.
     */
    @SerializedName("ImageUrl")
    private String imageURL;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getTime() {
        return time;
    }

    public int getExercisesCount() {
        return exercisesCount;
    }

    public String getTasks() {
        return tasks;
    }

    public String getImageURL() {
        return imageURL;
    }
}
