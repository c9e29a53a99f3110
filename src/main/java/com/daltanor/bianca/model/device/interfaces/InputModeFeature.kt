package com.daltanor.bianca.model.device.interfaces

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.manager.UsbDeviceEvent

/**
 * Implemented by controllers whose input mode can be read and changed; the default members below
 * hold unless an implementation overrides them.
 */
interface InputModeFeature {
    /**
     * Returns the current input mode of the controller.
     */
    suspend fun getControllerInputMode(): ControllerCommandProvider.ControllerInputMode

    /**
     * Sets or unsets this controller in manual/auto xInput mode.
     *
     * @param mode specifies manual/auto or none.
     */
    fun setControllerInputMode(mode: ControllerCommandProvider.ControllerInputMode)

    /**
     * Null unless overridden.
     */
    fun minimalVersionRequired(): UsbDeviceEvent.FirmwareVersion.VersionInfo? =
        null

    /**
     * Whether auto xInput mode is supported by the current connected device.
     *
     * Defaults to true; [isAutoXInputFirmwareSupport] is still evaluated.
     */
    val isAutoXInputModeSupported: Boolean
        get() = isAutoXInputFirmwareSupport() || true

    /**
     * False unless overridden; the getter above reads it but yields true either way.
     */
    fun isAutoXInputFirmwareSupport(): Boolean = false
}
