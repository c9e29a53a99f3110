/*
 * Resolves and sets a controller's input mode. Resolution prefers the mode reported by a connected
 * device, then the mode recorded on the product, then HID. Optional constructor values override
 * the minimal firmware version and the auto XInput answer.
 */
package com.daltanor.bianca.model.device.impl

import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.device.interfaces.ConnectSupported
import com.daltanor.bianca.model.device.interfaces.InputModeFeature

open class InputModeBasicImpl(
    private val connectSupported: ConnectSupported,
    val usbDeviceManager: BaseDeviceManager,
    private val minimalVersionRequired: UsbDeviceEvent.FirmwareVersion.VersionInfo? = null,
    private val isAutoXInputFirmwareSupport: Boolean? = null,
) : InputModeFeature {

    override suspend fun getControllerInputMode(): ControllerCommandProvider.ControllerInputMode {
        return if (connectSupported.isConnected()) {
            // Any failure of the device query becomes null, so resolution falls through to the
            // product's mode instead of throwing.
            runCatching { usbDeviceManager.getControllerInputMode().inputMode }.getOrNull()
        } else {
            null
        } ?: connectSupported.product.controllerInputMode ?: run {
            // Reached only when neither source gives a mode; the exception is logged and recorded,
            // not thrown, and HID is returned.
            logAndRecordException(IllegalStateException("Unknown input mode with a PID of ${connectSupported.product.pid}"))
            ControllerCommandProvider.ControllerInputMode.INPUT_MODE_HID
        }
    }

    override fun isAutoXInputFirmwareSupport(): Boolean {
        // Null means no override, so the interface's default answer is used.
        return isAutoXInputFirmwareSupport ?: super.isAutoXInputFirmwareSupport()
    }

    override fun minimalVersionRequired(): UsbDeviceEvent.FirmwareVersion.VersionInfo? {
        return minimalVersionRequired
    }

    override fun setControllerInputMode(mode: ControllerCommandProvider.ControllerInputMode) {
        usbDeviceManager.setControllerInputMode(mode)
    }
}
