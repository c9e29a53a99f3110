/*
 * Game detail record that Gson can fill from JSON using the serialized names, or that can be built
 * from a stored DiscoveryGame.
 */
package com.daltanor.bianca.ui.detail.model

import com.google.gson.annotations.SerializedName
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.database.entities.GameImageType

data class GameDetail(
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("packageName")
    val packageName: String,
    @SerializedName("store_url")
    val url: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("developer")
    val developer: String,
    @SerializedName("genreId")
    val genreId: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("other_image_urls")
    val otherImageUrls: List<String>,
    @SerializedName("video_preview")
    val videoPreview: String? = null,
    @SerializedName("video_id")
    val videoId: String? = null,
    @SerializedName("squareImageUrl")
    val squareImageUrl: String,
    @SerializedName("price")
    val price: String,
) {
    /**
     * Copies fields in declaration order and takes the square image from gameImageUrl; other
     * images with null URLs are dropped, then blank strings are removed, so null, "" and "a.png"
     * leave only "a.png".
     */
    constructor(game: DiscoveryGame) : this(
        game.id,
        game.pkgName,
        game.url,
        game.name,
        game.developer,
        game.primaryGenre,
        game.description,
        game.otherImages.mapNotNull { it.url }.filterNot(String::isBlank),
        game.videoPreview,
        game.videoId,
        game.gameImageUrl(GameImageType.Square),
        game.price,
    )
}
