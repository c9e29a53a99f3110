/*
 * Holds a URL and its blur hash, which Gson maps from the JSON keys url and blur_hash.
 */
package com.daltanor.bianca.model.api

import com.google.gson.annotations.SerializedName

data class RemoteBlurHash(
    @SerializedName("url")
    val url: String,

    @SerializedName("blur_hash")
    val blurHash: String,
)
