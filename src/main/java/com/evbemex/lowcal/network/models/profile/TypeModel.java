package com.evbemex.lowcal.network.models.profile;

import com.google.gson.annotations.SerializedName;

/**
 * A generic id and display text pair, such as a gender, program or status.
 */
public class TypeModel {
    @SerializedName("Id")
    private int id;
    @SerializedName("Text")
    private String text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }
}
