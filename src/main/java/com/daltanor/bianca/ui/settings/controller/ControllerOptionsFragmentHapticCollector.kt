/*
 * Applies haptic intensity values taken from a flow. Each integer is an index into HapticStrength,
 * and the result is saved to preferences and sent to the device, but only when the current
 * controller supports setting intensity.
 */
package com.daltanor.bianca.ui.settings.controller

import com.daltanor.bianca.haptic.HapticStrength
import com.daltanor.bianca.model.device.interfaces.HapticSupported
import com.daltanor.bianca.model.pref.HapticPref
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class ControllerOptionsFragmentHapticCollector<T>(
    private val fragment: ControllerOptionsFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val device = fragment.controllerManager.razerController
        if (device is HapticSupported && device.isIntensitySupported) {
            // An index outside the entries, such as -1 or entries.size, falls back to MEDIUM.
            val type = HapticStrength.entries.getOrNull(value) ?: HapticStrength.MEDIUM
            HapticPref.intensity = type
            Timber.i("Set intensity value = ${HapticPref.intensity.value}")
            device.setHapticIntensity(type)
        }
    }
}
