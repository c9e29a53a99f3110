/*
 * Gson model of a titled group of settings identified by a string key; through
 * HasSystemRequirements it exposes the requirement names it declares, which may be null.
 */
package com.daltanor.bianca.model

import com.google.gson.annotations.SerializedName

data class NeuronSettingSection(
        @SerializedName("key") val key: String? = null,
        @SerializedName("title") val title: NeuronSettingString? = null,
        @SerializedName("settings") val settings: List<NeuronSetting> = listOf(),
        @SerializedName("system_requirements") override val systemRequirements: Set<String>? = null
) : HasSystemRequirements
