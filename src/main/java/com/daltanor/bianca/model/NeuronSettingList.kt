/*
 * Gson model of a list setting, holding its options and naming which one is the default.
 */
package com.daltanor.bianca.model

import com.google.gson.annotations.SerializedName

data class NeuronSettingList(
        @SerializedName("default_option_value") val defaultOptionValue: String? = null,
        @SerializedName("options") val options: List<NeuronSettingOption> = listOf()
) {
    /**
     * Finds the option whose value string equals defaultOptionValue; with no match or a null
     * default it falls back to the first option, and throws NoSuchElementException if options is
     * empty.
     */
    val defaultOption: NeuronSettingOption
        get() = options.firstOrNull { defaultOptionValue == it.value.string } ?: options.first()
}
