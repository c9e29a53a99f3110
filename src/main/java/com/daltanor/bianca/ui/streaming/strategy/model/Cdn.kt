/*
 * Gson model that wraps the ingestionInfo object of a stream's CDN section.
 */
package com.daltanor.bianca.ui.streaming.strategy.model

import com.google.gson.annotations.SerializedName

data class Cdn(
    @SerializedName("ingestionInfo")
    val info: IngestionInfo
)
