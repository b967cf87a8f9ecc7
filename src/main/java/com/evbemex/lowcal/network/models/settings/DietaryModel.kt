/*
 * Holds one dietary option read from JSON, with its colour, image and name.
 */
package com.evbemex.lowcal.network.models.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * isSelected is a var, so a selection can be flipped on the parsed object itself.
 */
data class DietaryModel(
    @Expose @SerializedName("ColorHex") val colorHex: String?,
    @Expose @SerializedName("Id") val id: Int?,
    @Expose @SerializedName("ImageUrl") val imageUrl: String?,
    @Expose @SerializedName("IsSelected") var isSelected: Boolean?,
    @Expose @SerializedName("Name") val name: String?
)
