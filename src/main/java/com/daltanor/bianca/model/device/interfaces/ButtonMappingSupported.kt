/*
 * Defines button remapping per controller class: getButtonMapping reads one programmable button's
 * assignment, and setButtonMapping writes one, defaulting to NORMAL mode and the CONTROLLER
 * function. The home-button helpers only call setButtonMapping on the ANDROID class, so an
 * implementer supplies that one call and they follow.
 */
package com.daltanor.bianca.model.device.interfaces

import com.daltanor.bianca.dfu.usb.command.ButtonAndKeyCommandProvider
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.ButtonID

interface ButtonMappingSupported {

    /** The pair of extra function keys the controller has (M1/M2 unless the device says L4/R4). */
    val functionKeyType: FunctionKeyType get() = FunctionKeyType.M1M2

    /** Whether the home key can be remapped. */
    fun isHomeKeySupported(): Boolean = false

    suspend fun getButtonMapping(controllerClass: ControllerCommandProvider.ControllerClasses, programmableButtonID: ButtonID): UsbDeviceEvent.SingleButtonAssignment

    fun setButtonMapping(controllerClass: ControllerCommandProvider.ControllerClasses, programmableButtonID: ButtonID, mappingButtonID: ButtonID, mode: ButtonAndKeyCommandProvider.ButtonMode = ButtonAndKeyCommandProvider.ButtonMode.NORMAL, functionID: ButtonAndKeyCommandProvider.FunctionMode = ButtonAndKeyCommandProvider.FunctionMode.CONTROLLER)

    fun setNexusButtonAsLaunchButton()

    fun setNexusButtonAsHomeButton()

    suspend fun getDeviceMode(): UsbDeviceEvent.DeviceMode?

    fun setHomeButtonAsAssistButton() {
        // Maps HOME onto ANDROID_ASSIST with the MEDIA function instead of CONTROLLER;
        // setHomeButtonAsHomeButton reverses it.
        setButtonMapping(
            ControllerCommandProvider.ControllerClasses.ANDROID,
            ButtonID.HOME,
            ButtonID.ANDROID_ASSIST,
            functionID = ButtonAndKeyCommandProvider.FunctionMode.MEDIA
        )
    }

    fun setHomeButtonAsHomeButton() {
        // Maps HOME back onto itself with the CONTROLLER function, undoing
        // setHomeButtonAsAssistButton.
        setButtonMapping(
            ControllerCommandProvider.ControllerClasses.ANDROID,
            ButtonID.HOME,
            ButtonID.HOME,
            functionID = ButtonAndKeyCommandProvider.FunctionMode.CONTROLLER
        )
    }

    suspend fun getButtonConfigs(): Map<ButtonID, ButtonConfig>

    /**
     * Defaults to false; devices that allow a shared button on PC override it.
     */
    suspend fun isSharedButtonSupportedOnPC(): Boolean {
        return false
    }
}
