/*
 * Reads the device's input mode and checks the matching controller-API option, storing it as the
 * fragment's selected option. It then attaches the shared checked-change listener to all three
 * options and sets up the up/down keys.
 */
package com.daltanor.bianca.ui.settings.controller

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.model.device.interfaces.InputModeFeature

class ControllerOptionsFragmentControllerApiInputMode(private val inputModeFeature: InputModeFeature, private val fragment: ControllerOptionsFragment) {
    suspend fun execute() {
        val controllerInputMode = inputModeFeature.getControllerInputMode()
        // Reading the mode suspends, so the view may be gone by the time it returns; without a
        // binding, nothing is touched.
        fragment._binding ?: return
        // A mode other than the three listed checks no option and leaves selectedControllerApi as
        // it was.
        when (controllerInputMode) {
            ControllerCommandProvider.ControllerInputMode.INPUT_MODE_XINPUT_PLUS -> {
                fragment.selectedControllerApi = fragment.binding.optionXinputPlus
                fragment.binding.optionXinputPlus.setChecked(true)
            }
            ControllerCommandProvider.ControllerInputMode.INPUT_MODE_HID -> {
                fragment.selectedControllerApi = fragment.binding.optionHid
                fragment.binding.optionHid.setChecked(true)
            }
            ControllerCommandProvider.ControllerInputMode.INPUT_MODE_XINPUT -> {
                fragment.selectedControllerApi = fragment.binding.optionXinput
                fragment.binding.optionXinput.setChecked(true)
            }
            else -> {}
        }
        // The listeners are attached only after the initial setChecked calls, so showing the
        // device's current mode does not run the fragment's change handler.
        fragment.binding.optionXinput.setOnCheckedChangeListener(fragment.onCheckedChangeListener)
        fragment.binding.optionHid.setOnCheckedChangeListener(fragment.onCheckedChangeListener)
        fragment.binding.optionXinputPlus.setOnCheckedChangeListener(fragment.onCheckedChangeListener)
        fragment.setupUpDownKeys()
    }
}
