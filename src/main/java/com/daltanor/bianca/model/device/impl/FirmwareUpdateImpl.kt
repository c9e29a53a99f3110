/*
 * Forwards firmware writes and device information queries to the USB device manager, and reports
 * that this hardware model supports firmware updates.
 */
package com.daltanor.bianca.model.device.impl

import com.daltanor.bianca.dfu.usb.model.FirmwareUrls
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.device.interfaces.FirmwareUpdateSupported
import timber.log.Timber

class FirmwareUpdateImpl(
    private val usbDeviceManager: BaseDeviceManager,
) : FirmwareUpdateSupported {
    override fun getFirmwareUrls(): FirmwareUrls {
            Timber.e("Not Implemented!!")
            TODO()
        }

    override fun updateFirmware(firmwareData: ByteArray) {
        // The image bytes go to the manager unchanged, with no size or content checks here, and
        // any exception from the manager reaches the caller.
        usbDeviceManager.updateFirmwareVersion(firmwareData)
    }

    override fun isFirmwareUpdateSupportedByHardwareModel(): Boolean = true

    override suspend fun getDeviceInformation(): UsbDeviceEvent.DeviceInformation {
        return usbDeviceManager.getDeviceInformation()
    }
}
