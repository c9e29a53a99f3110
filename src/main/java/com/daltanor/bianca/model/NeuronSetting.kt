/*
 * Maps one settings entry from JSON through Gson: its key, title, summary, dependency, fields for
 * several control kinds, and the system requirements it needs.
 */
package com.daltanor.bianca.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so JSON keys that are absent stay null.
 */
data class NeuronSetting(
    @SerializedName("key") val key: String? = null,
    @SerializedName("title") val title: NeuronSettingString? = null,
    @SerializedName("summary") val summary: NeuronSettingString? = null,
    @SerializedName("dependency") val dependency: String? = null,
    @SerializedName("list") val list: NeuronSettingList? = null,
    @SerializedName("seekbar") val seekbar: NeuronSettingSeekbar? = null,
    @SerializedName("single_checkbox") val singleCheckbox: NeuronSettingSingleCheckBox? = null,
    @SerializedName("confirm") val confirm: NeuronSettingConfirm? = null,
    @SerializedName("system_requirements") override val systemRequirements: Set<String>? = null,
) : HasSystemRequirements
