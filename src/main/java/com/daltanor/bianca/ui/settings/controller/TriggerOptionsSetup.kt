/*
 * Shows or hides the trigger options preference in a controller options fragment. The preference
 * is shown only when the connected controller implements TriggerOptionSupported and its firmware
 * reports support; otherwise it is hidden. When shown, clicking it starts the triggers range
 * adjustment screen from the fragment's activity.
 */
package com.daltanor.bianca.ui.settings.controller

import android.view.View
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.model.device.interfaces.TriggerOptionSupported
import com.daltanor.bianca.ui.settings.triggersrange.TriggersRangeAdjustmentActivity

class TriggerOptionsSetup(private val fragment: ControllerOptionsFragment) {

    suspend operator fun invoke() {
        fragment.controllerManager.razerController.let { device ->
            if (device !is TriggerOptionSupported) {
                fragment.binding.preferenceTriggerOptions.gone()
                // The early return is needed because the firmware check below relies on the smart
                // cast to TriggerOptionSupported.
                return
            }
            if (device.isTriggerOptionSupportedByFirmware()) {
                fragment.binding.preferenceTriggerOptions.visible()
                fragment.binding.preferenceTriggerOptions.setOnClickListener {
                    openTriggersRangeAdjustment(fragment, it)
                }
            } else {
                fragment.binding.preferenceTriggerOptions.gone()
            }
        }
    }

    private fun openTriggersRangeAdjustment(fragment: ControllerOptionsFragment, view: View) {
        TriggersRangeAdjustmentActivity.start(fragment.requireActivity())

    }
}
