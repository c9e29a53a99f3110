/*
 * Models a controller in bootloader state as a RazerDevice that updates firmware by handing each
 * firmware call to the FirmwareUpdateSupported instance it is given. It finds its firmware URLs by
 * asking the device manager for the device's product id and looking that id up in S3Env.
 */
package com.daltanor.bianca.model.device

import com.daltanor.bianca.api.S3Env
import com.daltanor.bianca.dfu.usb.model.FirmwareUrls
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.device.ControllerDevice.RazerDevice
import com.daltanor.bianca.model.device.interfaces.ConnectSupported
import com.daltanor.bianca.model.device.interfaces.FirmwareUpdateSupported
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class BootloaderDevice(
    deviceHash: String,
    connectSupported: ConnectSupported,
    usbDeviceManager: BaseDeviceManager,
    firmwareUpdateSupported: FirmwareUpdateSupported
) : RazerDevice(deviceHash, connectSupported, usbDeviceManager), FirmwareUpdateSupported {
    /**
     * The class implements FirmwareUpdateSupported itself, yet every firmware member except
     * getFirmwareUrls forwards to this instance.
     */
    private val firmwareUpdater = firmwareUpdateSupported

    override fun setupControllerWhenConnected() {
    }

    /**
     * The edition is fixed at UNKNOWN. Unlike DeniseV2Device, nothing here reads it from the
     * hardware when the device connects.
     */
    override val editionInformation: DeviceEdition = DeviceEdition.UNKNOWN

    override fun getFirmwareUrls(): FirmwareUrls {
            // Blocks until the device reports its information, then looks up the URLs by product id.
            val deviceInfo: UsbDeviceEvent.DeviceInformation = runBlocking { usbDeviceManager.getDeviceInformation() }
            // runBlocking holds the calling thread until getDeviceInformation returns.
            Timber.w("this device pid = ${deviceInfo.PID}")
            // When the PID has no entry in the map, this returns a FirmwareUrls built from two
            // empty strings instead of null, so callers must handle that case.
            return S3Env.firmwareUrlList[deviceInfo.PID] ?: FirmwareUrls("", "")
        }

    override suspend fun getDeviceInformation() = firmwareUpdater.getDeviceInformation()

    override fun updateFirmware(firmwareData: ByteArray) = firmwareUpdater.updateFirmware(firmwareData)

    override fun isFirmwareUpdateSupportedByHardwareModel(): Boolean {
        return firmwareUpdater.isFirmwareUpdateSupportedByHardwareModel()
    }
}
