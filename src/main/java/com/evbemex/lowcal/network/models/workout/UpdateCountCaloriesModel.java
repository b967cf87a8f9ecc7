/*
 * Request body that Gson turns into LevelId and Duration; both values are set once in the
 * constructor and have no getters.
 */
package com.evbemex.lowcal.network.models.workout;

import com.google.gson.annotations.SerializedName;

public class UpdateCountCaloriesModel {
    @SerializedName("LevelId")
    private int levelId;
    @SerializedName("Duration")
    private long duration;

    public UpdateCountCaloriesModel(int levelId, long duration) {
        this.levelId = levelId;
        this.duration = duration;
    }
}
