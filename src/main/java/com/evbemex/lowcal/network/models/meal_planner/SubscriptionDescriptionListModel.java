package com.evbemex.lowcal.network.models.meal_planner;

import com.google.gson.annotations.SerializedName;

/**
 * One feature line of a subscription offer. A missing IsIncluded key reads as false.
 */
public class SubscriptionDescriptionListModel {

    @SerializedName("Name")
    private String name;
    @SerializedName("IsIncluded")
    private boolean isIncluded;

    /**
     * @return string - the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return yes - if the subscription is included
     */
    public boolean isIncluded() {
        return isIncluded;
    }

}
