package com.evbemex.lowcal.network.models.dailyChallenge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request body that marks the challenge with the given id as done.
 */
class UpdateDailyChallengeModel {
    @Expose @SerializedName("Id") var id: String? = null
    @Expose @SerializedName("Completed") var completed: Boolean = false
}
