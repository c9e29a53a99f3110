/*
 * Holds the "DisplayMode" list, which Gson leaves null when absent.
 */
package com.daltanor.bianca.neuron.api.model

import com.google.gson.annotations.SerializedName

data class SupportedDisplayMode(
    @SerializedName("DisplayMode") val displayModes: List<DisplayMode>?,
)
