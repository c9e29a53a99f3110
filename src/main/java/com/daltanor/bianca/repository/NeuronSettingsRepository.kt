/*
 * Implements the settings repository by forwarding all reads, writes, removals and confirmations
 * to the injected helper, holding no state of its own.
 */
package com.daltanor.bianca.repository

import android.view.Window

import com.daltanor.bianca.model.NeuronSetting
import com.daltanor.bianca.model.NeuronSettingsDef
import com.daltanor.bianca.repository.inter.INeuronSettingsRepository

class NeuronSettingsRepository(
    val helper: INeuronSettingsHelper,
) : INeuronSettingsRepository {

    /**
     * with(helper) makes the helper the innermost receiver, so get() binds to the helper's member
     * extension on this NeuronSetting instead of recursing into this override; the same pattern
     * repeats below.
     */
    override fun NeuronSetting.get() = with(helper) { get() }

    override fun NeuronSettingsDef.getAll() = with(helper) { getAll() }

    /**
     * Being a getter, each access returns the helper's current flow.
     */
    override val autoChangedSettingFlow
        get() = helper.autoChangedSettingFlow

    override fun NeuronSetting.getBoolean() = with(helper) { getBoolean() }

    override fun NeuronSetting.getInt() = with(helper) { getInt() }

    override fun getNeuronSettingsDef(window: Window?) = helper.getNeuronSettingsDef(window)

    override fun NeuronSetting.getString() = with(helper) { getString() }

    override fun NeuronSetting.onConfirmed(def: NeuronSettingsDef) {
        with(helper) { onConfirmed(def) }
    }

    override fun NeuronSetting.put(value: Any?) {
        with(helper) { put(value) }
    }

    override fun NeuronSetting.putBoolean(value: Boolean?) {
        with(helper) { putBoolean(value) }
    }

    override fun NeuronSetting.putInt(value: Int?) {
        with(helper) { putInt(value) }
    }

    override fun NeuronSetting.putString(value: String?) {
        with(helper) { putString(value) }
    }

    override fun NeuronSetting.remove() = with(helper) { remove() }

    /**
     * Suspends until the helper finishes applying the implicit values.
     */
    override suspend fun setImplicitSettingValues() {
        helper.setImplicitSettingValues()
    }
}
