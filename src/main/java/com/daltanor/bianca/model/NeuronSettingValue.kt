/*
 * Raw setting value kept as a string and read as boolean, integer or string on demand; int is null
 * for non-integers.
 */
package com.daltanor.bianca.model

import com.google.gson.annotations.SerializedName

data class NeuronSettingValue(
        @SerializedName("value") val value: String
) {
    val bool: Boolean
        get() = value.toBoolean()

    val int: Int?
        get() = value.toIntOrNull()

    val string: String
        get() = value
}
