/*
 * Adapts the button-mapping interface onto BaseDeviceManager calls, checking the programmable
 * button before each request and passing mode and function as their `value` fields. Reads are
 * suspend functions that return the manager's UsbDeviceEvent results, while the setters return
 * nothing. getButtonConfigs returns a fixed table, which subclasses such as
 * ButtonMappingForDeniseImpl override to relabel buttons.
 */
package com.daltanor.bianca.model.device.impl

import com.daltanor.bianca.R
import com.daltanor.bianca.dfu.usb.command.ButtonAndKeyCommandProvider.ButtonMode
import com.daltanor.bianca.dfu.usb.command.ButtonAndKeyCommandProvider.FunctionMode
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerClasses
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.ButtonID
import com.daltanor.bianca.model.device.interfaces.ButtonConfig
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported

internal open class BaseButtonMappingImpl(val usbDeviceManager: BaseDeviceManager) : ButtonMappingSupported {

    /**
     * Only the first byte of the programmable button is sent, so a ButtonID with zero or several
     * values fails with IllegalArgumentException before anything reaches the manager. The mapped
     * button's values go across whole, however many there are.
     */
    override fun setButtonMapping(controllerClass: ControllerClasses, programmableButtonID: ButtonID, mappingButtonID: ButtonID, mode: ButtonMode, functionID: FunctionMode) {
        require(programmableButtonID.values.size == 1) {
            "Programmable ButtonID must have exactly one byte, but got ${programmableButtonID.values.size}"
        }
        usbDeviceManager.setButtonMapping(controllerClass, programmableButtonID.values.first(), mode.value, functionID.value, mappingButtonID.values)
    }

    /**
     * Applies the same one-byte check as setButtonMapping, then suspends until the manager answers
     * with the assignment for that button.
     */
    override suspend fun getButtonMapping(controllerClass: ControllerClasses, programmableButtonID: ButtonID): UsbDeviceEvent.SingleButtonAssignment {
        require(programmableButtonID.values.size == 1) {
            "Programmable ButtonID must have exactly one byte, but got ${programmableButtonID.values.size}"
        }
        return usbDeviceManager.getButtonMapping(controllerClass, programmableButtonID.values.first())
    }

    override fun setNexusButtonAsHomeButton() {
        usbDeviceManager.setNexusButtonAsHomeButton()
    }

    override fun setNexusButtonAsLaunchButton() {
        usbDeviceManager.setNexusButtonAsLaunchButton()
    }

    override suspend fun getDeviceMode(): UsbDeviceEvent.DeviceMode {
        return usbDeviceManager.getDeviceMode()
    }

    /**
     * A new map is built on each call. The two macro entries are programmable but not mappable,
     * and the share entry and the entry labelled R.string.app_name are neither. C and Z set only
     * mappableOnPc to false and leave the other flags at ButtonConfig's defaults.
     */
    override suspend fun getButtonConfigs(): Map<ButtonID, ButtonConfig> {
        return mapOf(
            ButtonID.MACRO_1 to ButtonConfig(R.string.m1_button, programmableOnAndroid = true, programmableOnPc = true, mappableOnAndroid = false, mappableOnPc = false),
            ButtonID.MACRO_2 to ButtonConfig(R.string.m2_button, programmableOnAndroid = true, programmableOnPc = true, mappableOnAndroid = false, mappableOnPc = false),
            ButtonID.SHARE to ButtonConfig(R.string.key_share_button, programmableOnAndroid = false, programmableOnPc = false, mappableOnAndroid = false, mappableOnPc = false),
            ButtonID.RAZER to ButtonConfig(R.string.app_name, programmableOnAndroid = false, programmableOnPc = false, mappableOnAndroid = false, mappableOnPc = false),
            ButtonID.C to ButtonConfig(R.string.key_c, mappableOnPc = false),
            ButtonID.Z to ButtonConfig(R.string.key_z, mappableOnPc = false))
    }
}
