/*
 * Describes one auto-tracking source by id and name, with IsActive telling whether it is switched
 * on.
 */
package com.evbemex.lowcal.network.models.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AutoTracking(
    @Expose @SerializedName("Id") val id: Int?,
    @Expose @SerializedName("IsActive") val isActive: Boolean?,
    @Expose @SerializedName("Name") val name: String?
)
