/*
 * Gson model for the ingestion address and stream name returned for a stream.
 */
package com.daltanor.bianca.ui.streaming.strategy.model

import com.google.gson.annotations.SerializedName

data class IngestionInfo(
    @SerializedName("ingestionAddress")
    val address: String,
    @SerializedName("streamName")
    val name: String
) {
    /**
     * Recomputed on each read by joining the two parts with a slash, so address "base" and name
     * "key" give "base/key".
     */
    val url get() = "$address/$name"
}
