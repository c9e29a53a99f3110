/*
 * Gson-mapped playlist variant whose games JSON key is read into items as RemotePlayItem2 objects
 * rather than strings.
 */
package com.daltanor.bianca.model.api

import com.google.gson.annotations.SerializedName

data class RemotePlaylist2(
    @SerializedName("pid") val pid: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("analyticsKey") val analyticsKey: String? = null,
    @SerializedName("displayType") val displayType: String? = null,
    @SerializedName("games") val items: List<RemotePlayItem2>? = null,
)
