package com.evbemex.lowcal.network.models.activity_logs;

import com.google.gson.annotations.SerializedName;

/**
 * The user's stride, the distance of one step.
 */
public class StepDistance {
    @SerializedName("Distance")
    private Double distance;

    public Double getDistance() {
        return distance;
    }
}
