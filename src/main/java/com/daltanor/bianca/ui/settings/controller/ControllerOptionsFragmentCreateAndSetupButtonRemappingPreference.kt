/*
 * Works as a callback that gets the key currently mapped to one button and shows it on the
 * preference. It also makes a click on the preference open a keyboard picker. When a key with an
 * ID is picked, that key is sent to the view model as the new mapping for this button and
 * controller class.
 */
package com.daltanor.bianca.ui.settings.controller

import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.model.ButtonID
import com.daltanor.bianca.ui.settings.preference.ButtonRemappingPreference
import com.daltanor.bianca.ui.settings.remap.ButtonRemappingKeyboardFragment
import com.daltanor.bianca.ui.settings.remap.KeyData
import timber.log.Timber

class ControllerOptionsFragmentCreateAndSetupButtonRemappingPreference(
    private val preference: ButtonRemappingPreference,
    private val fragment: ControllerOptionsFragment,
    private val keyData: KeyData,
    private val controllerClass: ControllerCommandProvider.ControllerClasses,
    private val buttonId: ButtonID
) : (KeyData) -> Unit {
    override operator fun invoke(data: KeyData) {
        preference.mappedKey = data
        // The listener captures this call's data, so the picker opens with it as the current key.
        preference.setOnClickListener {
            // The picker is kept on the fragment before it is shown.
            fragment.buttonRemappingKeyBoard = ButtonRemappingKeyboardFragment.newInstance(keyData, data, controllerClass)
                .setOnButtonSelectListener { keyData ->
                    if (keyData.keyId != null) {
                        fragment.viewModel.updateButtonMapping(buttonId, keyData.keyId!!, controllerClass)
                    } else {
                        // A key without an ID cannot be sent as a mapping, so it is only logged
                        // and no update is made.
                        Timber.e("Try to set button mapping to a key[${keyData.keyLabelId.getStringExt()}] without key ID. ")
                    }
                }
            fragment.buttonRemappingKeyBoard?.show(fragment.requireActivity().supportFragmentManager, "ButtonRemappingKeyboardFragment")
        }
    }
}
