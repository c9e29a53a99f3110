/*
 * Holds one discovered game that Gson parses from JSON with snake_case keys, and that is kept
 * inside GameDiscoveryEntity rows as JSON. Two getters derive the cover and the genre from
 * fallback fields.
 */
package com.daltanor.bianca.model.database.entities

import com.google.gson.annotations.SerializedName

data class GameDiscoveryData(
    @SerializedName("app_id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("developer")
    val developer: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("version_notes")
    val versionNotes: String?,
    @SerializedName("release_date")
    val releaseDate: String?,
    @SerializedName("last_updated_date")
    val lastUpdatedDate: String,
    @SerializedName("primary_genre")
    private val _primaryGenre: String?,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("featured_image")
    private val featuredImage:String?,
    @SerializedName("video")
    val video: String,
    @SerializedName("platform_id")
    val platformId: String,
    @SerializedName("store_id")
    val storeId: String,
    @SerializedName("price")
    val price: String,
    @SerializedName("rating")
    val rating: String,
    @SerializedName("haptic_enabled")
    val withHaptic: Boolean = false,
    @SerializedName("nicole_compatible")
    val nicoleCompatible: Boolean = true,
    @SerializedName("featured_images")
    val otherImages: List<GameFeaturedImage>?,
    @SerializedName("genres")
    val genres: List<String>,
    @SerializedName("regions")
    val regions: List<String>
) {
    /**
     * Uses featuredImage when it is non-empty, then the first otherImages url, and otherwise an
     * empty string. For example, featuredImage "" with one featured image gives that image's url.
     */
    fun getCoverUrl(): String = featuredImage?.takeIf { it.isNotEmpty() } ?: otherImages?.getOrNull(0)?.url ?: ""
    /**
     * Falls back from _primaryGenre to the first genre, then to an empty string. Unlike the cover,
     * an empty _primaryGenre is returned as it is.
     */
    fun getPrimaryGenre(): String = _primaryGenre ?: genres.getOrNull(0) ?: ""
}
