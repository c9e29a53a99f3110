/*
 * Gson model of a numeric slider setting, with optional range, step sizes, divisor, unit and
 * dialog text, plus its default.
 */
package com.daltanor.bianca.model

import com.google.gson.annotations.SerializedName

data class NeuronSettingSeekbar(
        @SerializedName("default_option_value") val defaultOptionValue: String? = null,
        @SerializedName("dialog_message") val dialogMessage: NeuronSettingString? = null,
        @SerializedName("unit") val unit: NeuronSettingString? = null,
        @SerializedName("min") val min: Int? = null,
        @SerializedName("max") val max: Int? = null,
        @SerializedName("step") val step: Int? = null,
        @SerializedName("key_step") val keyStep: Int? = null,
        @SerializedName("divisor") val divisor: Int? = null
) {
    /**
     * Parses the default as an integer, so a null or non-integer value such as "2.5" yields null.
     */
    val defaultOptionInt: Int?
        get() = defaultOptionValue?.toIntOrNull()
}
