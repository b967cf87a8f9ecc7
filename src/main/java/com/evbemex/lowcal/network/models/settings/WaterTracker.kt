package com.evbemex.lowcal.network.models.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The water goal: cup size and number of cups. A key absent from the JSON leaves its value null.
 */
data class WaterTracker(
    @Expose @SerializedName("CupSize") val cupSize: Int?,
    @Expose @SerializedName("NumberOfCups") val numberOfCups: Int?
)
