/*
 * Gson model of a single checkbox setting and its default state.
 */
package com.daltanor.bianca.model

import com.google.gson.annotations.SerializedName

data class NeuronSettingSingleCheckBox(
        @SerializedName("default_option_value") val defaultOptionValue: String? = null
) {
    /**
     * Only "true", in any letter case, gives true, and a missing value gives false.
     */
    val defaultValue: Boolean
        get() = defaultOptionValue?.toBoolean() ?: false
}
