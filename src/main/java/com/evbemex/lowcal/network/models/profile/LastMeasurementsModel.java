/*
 * Holds four measurement values read from JSON as read-only doubles; a missing key leaves its
 * value at 0.0, which callers cannot tell apart from a measured zero.
 */
package com.evbemex.lowcal.network.models.profile;

import com.google.gson.annotations.SerializedName;

public class LastMeasurementsModel {

    @SerializedName("TargetWeight")
    private double targetWeight;
    @SerializedName("LastWeight")
    private double lastWeight;
    @SerializedName("LastBodyFat")
    private double lastBodyFat;
    @SerializedName("LastBMI")
    private double lastBMI;

    public double getTargetWeight() {
        return targetWeight;
    }

    public double getLastWeight() {
        return lastWeight;
    }

    public double getLastBodyFat() {
        return lastBodyFat;
    }

    public double getLastBMI() {
        return lastBMI;
    }

}
