/*
 * A localizable label resolved against Android resources by name.
 */
package com.daltanor.bianca.model

import android.content.res.Resources
import com.google.gson.annotations.SerializedName
import com.daltanor.bianca.util.getStringByName

data class NeuronSettingString(
        @SerializedName("key") val key: String,
        @SerializedName("default_value") val defaultValue: String? = null
) {
    /**
     * Returns the resource string named by key, then defaultValue, and otherwise "[MISSING]" plus
     * the key, e.g. "[MISSING]title".
     */
    fun string(resources: Resources): String =
            resources.getStringByName(key)
                    ?: defaultValue
                    ?: "[MISSING]$key"
}
