/*
 * One selectable choice of a list setting, with an optional localizable label and its raw value.
 */
package com.daltanor.bianca.model

import com.google.gson.annotations.SerializedName

data class NeuronSettingOption(
        @SerializedName("option_name") val name: NeuronSettingString? = null,
        @SerializedName("option_value") val value: NeuronSettingValue
)
