/*
 * Groups genre entries under one platform value, as Gson reads them.
 */
package com.daltanor.bianca.model.api

import com.google.gson.annotations.SerializedName

data class RemoteGenreWrapper(
    @SerializedName("platform") val platform: String? = null,
    @SerializedName("genres") val genres: List<RemoteGenre>? = null
)
