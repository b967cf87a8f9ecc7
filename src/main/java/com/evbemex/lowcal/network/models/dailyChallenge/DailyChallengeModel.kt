package com.evbemex.lowcal.network.models.dailyChallenge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The day's challenge: its text and an optional image and video. A key that is absent arrives as
 * null.
 */
data class DailyChallengeModel(
    @Expose @SerializedName("Id") val id: Int?,
    @Expose @SerializedName("Body") val body: String?,
    @Expose @SerializedName("ImageUrl") val imageUrl: String?,
    @Expose @SerializedName("VideoUrl") val videoUrl: String?
)
