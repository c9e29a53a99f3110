/*
 * Declares typed read, write and remove operations on NeuronSetting as member extensions, so
 * callers need an implementation in scope, for example through with(helper).
 */
package com.daltanor.bianca.repository

import android.view.Window
import com.daltanor.bianca.model.NeuronSetting
import com.daltanor.bianca.model.NeuronSettingOption
import com.daltanor.bianca.model.NeuronSettingsDef
import kotlinx.coroutines.flow.SharedFlow

interface INeuronSettingsHelper {
    fun NeuronSetting.get(): Any?

    fun NeuronSettingsDef.getAll(): Map<String, Any?>
    fun NeuronSetting.getBoolean(): Boolean?
    fun NeuronSetting.getInt(): Int?
    fun NeuronSetting.getString(): String?

    fun getNeuronSettingsDef(window: Window?): NeuronSettingsDef

    fun NeuronSetting.onConfirmed(def: NeuronSettingsDef)

    /**
     * Applies only to list settings and returns the option whose value string equals the stored
     * string, else the option matching defaultOptionValue, else null. Example: a stored value
     * missing from the options falls back to the default option.
     */
    val NeuronSetting.selectedOptionForList: NeuronSettingOption?
        get() {
            val neuronSettingList = this.list ?: return null

            return neuronSettingList.options.find {
                it.value.string == getString()
            } ?: neuronSettingList.options.find {
                it.value.string == neuronSettingList.defaultOptionValue
            }
        }

    fun NeuronSetting.put(value: Any?)
    fun NeuronSetting.putBoolean(value: Boolean?)
    fun NeuronSetting.putInt(value: Int?)
    fun NeuronSetting.putString(value: String?)
    fun NeuronSetting.remove(): Boolean

    suspend fun setImplicitSettingValues()

    val autoChangedSettingFlow: SharedFlow<Pair<String, Any?>>
}
