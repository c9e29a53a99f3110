/*
 * Carries setting definitions to the screen, either with a full map of initial values or with a
 * set of changed key/value pairs.
 */
package com.daltanor.bianca.ui.settings.neuron.devsettings

import com.daltanor.bianca.model.NeuronSettingsDef

sealed class NeuronSettingsState {
    class InitData(val def: NeuronSettingsDef, private val initValues: Map<String, Any?>) :
        NeuronSettingsState() {
        /**
         * The caller picks T, and the stored value is cast to it unchecked, so T must match what
         * was stored under key.
         */
        operator fun <T : Any> get(key: String): T = initValues[key] as T
    }

    class UpdateData(val def: NeuronSettingsDef, vararg val keyValuePairs: Pair<*, *>) :
        NeuronSettingsState()
}
