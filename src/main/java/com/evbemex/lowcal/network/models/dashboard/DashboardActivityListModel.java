/*
 * One row of the dashboard log timeline: type id and names, log time and a nested detail object,
 * plus a client-side expansion flag.
 */
package com.evbemex.lowcal.network.models.dashboard;

import com.google.gson.annotations.SerializedName;

public class DashboardActivityListModel {
    @SerializedName("TypeId")
    private int typeId;
    @SerializedName("Id")
    private int id;
    @SerializedName("TypeName")
    private String typeName;
    @SerializedName("TypeDisplay")
    private String display;
    @SerializedName("LogTime")
    private String logTime;

    /**
     * Only the ActivityItemModel keys present for this entry are set; the rest keep Java defaults.
     */
    @SerializedName("LogResult")
    private ActivityItemModel logResult;

    /**
     * Unannotated and starts false; Gson would still serialize it as "isExpanded".
     */
    private boolean isExpanded = false;

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getDisplay() {
        return display;
    }

    public int getId() {
        return id;
    }

    public String getLogTime() {
        return logTime;
    }

    public ActivityItemModel getLogResult() {
        return logResult;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
