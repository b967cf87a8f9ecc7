/*
 * Reads a calorie-count reply into three ints: level id, burnt calories and exercise count. A
 * missing key leaves zero, so zero cannot be told apart from an absent value.
 */
package com.evbemex.lowcal.network.models.workout;

import com.google.gson.annotations.SerializedName;

public class CountCaloriesResponseModel {
    @SerializedName("LevelId")
    private int levelId;
    @SerializedName("BurntCalories")
    private int burntCalories;
    @SerializedName("ExercisesCount")
    private int exercisesCount;

    public int getLevelId() {
        return levelId;
    }

    public int getBurntCalories() {
        return burntCalories;
    }

    public int getExercisesCount() {
        return exercisesCount;
    }
}
