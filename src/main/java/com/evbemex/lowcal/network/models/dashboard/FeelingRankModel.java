/*
 * Read-only name and rank pair; the rank is kept as a string, not a number.
 */
package com.evbemex.lowcal.network.models.dashboard;

import com.google.gson.annotations.SerializedName;

public class FeelingRankModel {
    @SerializedName("Name")
    private String name;
    @SerializedName("Rank")
    private String rank;

    public String getName() {
        return name;
    }

    public String getRank() {
        return rank;
    }
}
