/*
 * Specializes KishiV2T2Device for one PID: it reports virtual-controller support and the L4R4
 * function-key type, points firmware downloads at a PID-specific folder, and forwards dead-zone
 * reads and writes to the USB manager, narrowing written values to Short.
 */
package com.daltanor.bianca.model.device

import com.daltanor.bianca.dfu.command.ControllerCommand.ControllerClass
import com.daltanor.bianca.dfu.model.FirmwareUrls
import com.daltanor.bianca.manager.UsbDeviceManager
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.device.interfaces.CalibrationSupported
import com.daltanor.bianca.model.device.interfaces.FunctionKeyType

class KishiV2T2DeviceWithPid1819(deviceHash: String, product: RazerProducts, usbDeviceManager: UsbDeviceManager):
    KishiV2T2Device(deviceHash, product, usbDeviceManager), CalibrationSupported {
    override val isVirtualControllerSupported: Boolean
        get() = true

    override val functionKeyType: FunctionKeyType
        get() = FunctionKeyType.L4R4

    /**
     * Resolves the manifest to "BiancaFw/T2_PID_1819/firmware_update.json" through the override
     * below, with the release notes in the same folder.
     */
    override fun getFirmwareUrls(): FirmwareUrls = FirmwareUrls(
            "BiancaFw/T2_PID_1819/" + firmwareManifestFileName, "BiancaFw/T2_PID_1819/firmware_release_note.json"
        )

    override val firmwareManifestFileName: String = "firmware_update.json"

    override suspend  fun getDeadZone(controllerClass: ControllerClass, controlId: Byte) = usbDeviceManager.getDeadZone(controllerClass, controlId)
    override fun setDeadZone(controllerClass: ControllerClass, controlId: Byte, value: Int) {
        usbDeviceManager.setDeadZone(controllerClass, controlId, value.toShort())
    }
}
