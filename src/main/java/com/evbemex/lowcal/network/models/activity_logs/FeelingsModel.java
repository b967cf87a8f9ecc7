/*
 * A feeling with its rank options, read from JSON, plus two client-side fields that track
 * expansion and the chosen rank.
 */
package com.evbemex.lowcal.network.models.activity_logs;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeelingsModel {
    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    private boolean isExpanded = false;
    /**
     * Starts at -1 until setSelectedRankId is called; Gson still writes this and isExpanded under
     * their field names if the object is serialized.
     */
    private int selectedRankId = -1;
    @SerializedName("FeelingRanks")
    private ArrayList<FeelingRankModel> feelingRanks;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public int getSelectedRankId() {
        return selectedRankId;
    }

    public void setSelectedRankId(int selectedRankId) {
        this.selectedRankId = selectedRankId;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    /**
     * Returns null when the response carried no FeelingRanks key.
     */
    public ArrayList<FeelingRankModel> getFeelingRanks() {
        return feelingRanks;
    }
}
