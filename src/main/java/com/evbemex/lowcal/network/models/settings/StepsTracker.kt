/*
 * Wraps a single step count read from the "NumberOfSteps" JSON key.
 */
package com.evbemex.lowcal.network.models.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StepsTracker(
    @Expose @SerializedName("NumberOfSteps") val numberOfSteps: Int?
)
