/*
 * Request body that pairs a health app id and a unique id with the IsActive flag to set.
 */
package com.evbemex.lowcal.network.models.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateAutoTrackingModel(
    @Expose @SerializedName("HealthAppId") val healthAppId: Int?,
    @Expose @SerializedName("UniqueId") val uniqueId: String?,
    @Expose @SerializedName("IsActive") val isActive: Boolean?
)
