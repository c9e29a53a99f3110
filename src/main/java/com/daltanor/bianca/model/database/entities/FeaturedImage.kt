/*
 * Holds featured image metadata that Gson reads from snake_case JSON keys; every field is
 * nullable, so an absent key arrives as null.
 */
package com.daltanor.bianca.model.database.entities

import com.google.gson.annotations.SerializedName

data class FeaturedImage(
    @SerializedName("url")
    val url: String?,
    @SerializedName("game_id")
    val gameId: Int?,
    @SerializedName("width")
    val width: Int?,
    @SerializedName("height")
    val height: Int?,
    @SerializedName("aspect_ratio")
    val aspectRatio: String?,
    @SerializedName("extension")
    val extension: String?,
    @SerializedName("is_landscape")
    val isLandscape: Boolean?
)
