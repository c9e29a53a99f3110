/*
 * Gson-mapped pair of optional labels for the positive and negative answers of a confirmation
 * setting.
 */
package com.daltanor.bianca.model

import com.google.gson.annotations.SerializedName

data class NeuronSettingConfirm(
        @SerializedName("positive") val positive: NeuronSettingString? = null,
        @SerializedName("negative") val negative: NeuronSettingString? = null
)
