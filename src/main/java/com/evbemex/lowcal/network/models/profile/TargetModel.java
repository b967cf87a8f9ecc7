/*
 * Pairs a starting and a target value parsed from JSON; UserDataModel reuses it for weight, fat,
 * BMI, muscle and water.
 */
package com.evbemex.lowcal.network.models.profile;

import com.google.gson.annotations.SerializedName;

public class TargetModel {

    @SerializedName("Starting")
    private double starting;
    @SerializedName("Target")
    private double target;

    public double getStarting() {
        return starting;
    }

    public double getTarget() {
        return target;
    }

}
