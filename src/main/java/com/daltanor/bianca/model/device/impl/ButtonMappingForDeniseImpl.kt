/*
 * Specializes the base button mapping for a controller whose macro buttons are labelled L4 and R4.
 * It reports the L4R4 function-key type and home-key support, and it turns both Nexus button
 * setters into debug logs that send nothing to the device. It also relabels the macro entries,
 * while setButtonMapping and getButtonMapping are inherited unchanged.
 */
package com.daltanor.bianca.model.device.impl

import com.daltanor.bianca.R
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.model.ButtonID
import com.daltanor.bianca.model.device.interfaces.ButtonConfig
import com.daltanor.bianca.model.device.interfaces.FunctionKeyType
import timber.log.Timber

internal class ButtonMappingForDeniseImpl(usbDeviceManager: BaseDeviceManager) : BaseButtonMappingImpl(usbDeviceManager) {

    override val functionKeyType: FunctionKeyType get() = FunctionKeyType.L4R4

    override fun isHomeKeySupported(): Boolean = true

    /**
     * Overrides the base class's forwarding to the manager, so no command is sent and only a
     * Timber debug line is written.
     */
    override fun setNexusButtonAsHomeButton() {
        Timber.d("setNexusButtonAsHomeButton: Unsupported operation")
    }

    override fun setNexusButtonAsLaunchButton() {
        Timber.d("setNexusButtonAsLaunchButton: Unsupported operation")
    }

    /**
     * Identical to the base table except that the two macro entries use the l4_button and
     * r4_button labels.
     */
    override suspend fun getButtonConfigs(): Map<ButtonID, ButtonConfig> {
        return mapOf(
            ButtonID.MACRO_1 to ButtonConfig(R.string.l4_button, programmableOnAndroid = true, programmableOnPc = true, mappableOnAndroid = false, mappableOnPc = false),
            ButtonID.MACRO_2 to ButtonConfig(R.string.r4_button, programmableOnAndroid = true, programmableOnPc = true, mappableOnAndroid = false, mappableOnPc = false),
            ButtonID.SHARE to ButtonConfig(R.string.key_share_button, programmableOnAndroid = false, programmableOnPc = false, mappableOnAndroid = false, mappableOnPc = false),
            ButtonID.RAZER to ButtonConfig(R.string.app_name, programmableOnAndroid = false, programmableOnPc = false, mappableOnAndroid = false, mappableOnPc = false),
            ButtonID.C to ButtonConfig(R.string.key_c, mappableOnPc = false),
            ButtonID.Z to ButtonConfig(R.string.key_z, mappableOnPc = false))
    }
}
