/*
 * Gson wrapper mapping the JSON "DisplayMode" key onto a nullable value.
 */
package com.daltanor.bianca.neuron.api.model

import com.google.gson.annotations.SerializedName

data class PrimaryDisplayMode(
    @field:SerializedName("DisplayMode")
    val first: DisplayMode?
)
