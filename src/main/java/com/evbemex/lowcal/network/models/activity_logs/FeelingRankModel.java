package com.evbemex.lowcal.network.models.activity_logs;

import com.google.gson.annotations.SerializedName;

/**
 * One rank a feeling can be logged with. The id is what is sent back when logging.
 */
public class FeelingRankModel {
    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
