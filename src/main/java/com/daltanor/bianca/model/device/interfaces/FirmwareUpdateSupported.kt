/*
 * Firmware update contract: hardware model check, device information query, URLs to fetch firmware
 * from, and sending the firmware bytes.
 */
package com.daltanor.bianca.model.device.interfaces

import com.daltanor.bianca.dfu.usb.model.FirmwareUrls
import com.daltanor.bianca.manager.UsbDeviceEvent

interface FirmwareUpdateSupported {

    fun isFirmwareUpdateSupportedByHardwareModel(): Boolean

    suspend fun getDeviceInformation(): UsbDeviceEvent.DeviceInformation

    fun getFirmwareUrls(): FirmwareUrls

    fun updateFirmware(firmwareData: ByteArray)
}
