/*
 * Holds one activity-calories option as Gson reads it, keyed by the JSON names "Id" and "Name".
 */
package com.evbemex.lowcal.network.models.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ActivityCaloriesModel(
    @Expose @SerializedName("Id") val id: Int?,
    @Expose @SerializedName("Name") val name: String?
)
