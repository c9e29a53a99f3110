/*
 * Broadcast content settings, which by default enable auto start, auto stop and recording from the
 * start.
 */
package com.daltanor.bianca.ui.streaming.strategy.model

import com.google.gson.annotations.SerializedName

data class ContentDetails(
    @SerializedName("enableAutoStart")
    val enableAutoStart: Boolean = true,
    @SerializedName("enableAutoStop")
    val enableAutoStop: Boolean = true,
    @SerializedName("recordFromStart")
    val recordFromStart: Boolean = true
)
