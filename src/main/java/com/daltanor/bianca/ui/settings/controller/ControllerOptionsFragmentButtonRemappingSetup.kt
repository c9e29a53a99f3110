/*
 * Fills both button-remapping groups: for each programmable button the fragment builds a
 * preference, which is added to the Android or the PC group, and once both groups are filled the
 * view model is asked for the current mappings.
 */
package com.daltanor.bianca.ui.settings.controller

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.ui.settings.remap.getProgrammableButtons

class ControllerOptionsFragmentButtonRemappingSetup(private val controller: ControllerDevice.RazerDevice, private val fragment: ControllerOptionsFragment) {
    suspend fun execute() {
        controller.getProgrammableButtons(ControllerCommandProvider.ControllerClasses.ANDROID).forEach {
            fragment.createAndSetupButtonRemappingPreference(
                it,
                controller,
                ControllerCommandProvider.ControllerClasses.ANDROID
            ).let { preference ->
                fragment.binding.groupButtonRemappingAndroid.addView(preference)
            }
        }
        // The same steps with the WINDOWS class, whose rows go into the PC group.
        controller.getProgrammableButtons(ControllerCommandProvider.ControllerClasses.WINDOWS).forEach {
            fragment.createAndSetupButtonRemappingPreference(
                it,
                controller,
                ControllerCommandProvider.ControllerClasses.WINDOWS
            ).let { preference ->
                fragment.binding.groupButtonRemappingPc.addView(preference)
            }
        }
        // This runs only after both loops end, so every row is already in its group when the
        // mappings are requested.
        fragment.viewModel.getButtonMappings()
    }
}
