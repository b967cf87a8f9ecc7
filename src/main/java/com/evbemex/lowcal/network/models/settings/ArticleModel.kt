/*
 * Carries one article read from JSON, with the nested Type and Category objects parsed through
 * their own classes. Every server field is nullable because Gson leaves absent keys null.
 */
package com.evbemex.lowcal.network.models.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbemex.lowcal.network.models.recipes.Category
import com.evbemex.lowcal.network.models.workout.Type

/**
 * isExpanded has neither Expose nor SerializedName, so it is client-side state rather than server
 * data, and it starts false.
 */
data class ArticleModel (
    @Expose @SerializedName("Description") val description: String?,
    @Expose @SerializedName("Headline") val headline: String?,
    @Expose @SerializedName("Id") val id: Int?,
    @Expose @SerializedName("ImageUrl") val imageUrl: String?,
    @Expose @SerializedName("MainTag") val mainTag: String?,
    @Expose @SerializedName("RowId") val rowId: Int?,
    @Expose @SerializedName("Time") val time: String?,
    @Expose @SerializedName("Type") val type: Type?,
    @Expose @SerializedName("Category") val category: Category?,
    @Expose @SerializedName("VideoUrl") val videoUrl: String?,
    var isExpanded:Boolean = false
)
