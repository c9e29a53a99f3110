/*
 * Declares reading and setting a controller input mode; by default isAutoXInputModeSupported
 * returns true and hasAutoXInputFirmwareSupport returns false unless an implementer overrides
 * them.
 */
package com.daltanor.bianca.model.device.interfaces

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerInputMode

interface InputModeSupported {
    val isAutoXInputModeSupported: Boolean
        get() {
            hasAutoXInputFirmwareSupport()
            return true
        }

    fun hasAutoXInputFirmwareSupport(): Boolean = false

    suspend fun getControllerInputMode(): ControllerInputMode
    fun setControllerInputMode(controllerInputMode: ControllerInputMode)
}
