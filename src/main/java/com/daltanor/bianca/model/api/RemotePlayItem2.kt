/*
 * Gson-mapped playlist entry whose type is meant to hold TYPE_APP or TYPE_ARTICLE.
 */
package com.daltanor.bianca.model.api

import com.google.gson.annotations.SerializedName

data class RemotePlayItem2(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") @RemotePlayItemType val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("meta") val meta: RemotePlaylistMeta? = null,
) {
    companion object {
        const val TYPE_APP = "APP"
        const val TYPE_ARTICLE = "ARTICLE"
    }
}
