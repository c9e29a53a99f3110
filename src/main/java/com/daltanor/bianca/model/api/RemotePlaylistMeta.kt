/*
 * Holds metadata for a remote playlist that Gson fills from JSON keys such as imgUrl for imageUrl.
 * Every field is nullable and stays null when its key is absent.
 */
package com.daltanor.bianca.model.api

import com.google.gson.annotations.SerializedName

data class RemotePlaylistMeta(
    @SerializedName(value = "url")
    val url: String? = null,
    @SerializedName(value = "imgUrl")
    val imageUrl: String? = null,
    @SerializedName(value = "includeAuthHash")
    val includeAuthHash: Boolean? = null,
    @SerializedName(value = "targetRegions")
    val targetRegions: String? = null,
    @SerializedName(value = "targetProducts")
    val targetProducts: String? = null
)
