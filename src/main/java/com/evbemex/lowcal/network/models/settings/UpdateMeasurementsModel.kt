/*
 * Request body carrying body measurements as nullable doubles, plus a LogType code.
 */
package com.evbemex.lowcal.network.models.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson's default serialization drops null fields unless serializeNulls is set, so unset
 * measurements are left out of the body.
 */
data class UpdateMeasurementsModel(
    @Expose @SerializedName("Weight") val weight: Double?,
    @Expose @SerializedName("Arm") val arm: Double?,
    @Expose @SerializedName("Belly") val belly: Double?,
    @Expose @SerializedName("Chest") val chest: Double?,
    @Expose @SerializedName("Hips") val hips: Double?,
    @Expose @SerializedName("Waist") val waist: Double?,
    @Expose @SerializedName("LogType") val logType: Int?
)
