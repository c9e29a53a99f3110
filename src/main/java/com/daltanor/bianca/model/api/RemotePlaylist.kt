/*
 * Gson-mapped playlist whose games key holds plain strings, unlike RemotePlaylist2, where the same
 * key holds full item objects.
 */
package com.daltanor.bianca.model.api

import com.google.gson.annotations.SerializedName

data class RemotePlaylist(
    @SerializedName("pid") val pid: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("analyticsKey") val analyticsKey: String? = null,
    @SerializedName("displayType") val displayType: String? = null,
    @SerializedName("games") val games: List<String>? = null
)
