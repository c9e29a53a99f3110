/*
 * Denise V2 devices read their hardware edition after connecting. setupControllerWhenConnected
 * launches a coroutine that fetches the edition event and passes its raw byte through the
 * subclass's decodeEdition into editionInformation.
 */
package com.daltanor.bianca.model.device

import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.device.interfaces.ConnectSupported
import com.daltanor.bianca.model.device.interfaces.DeviceEidProvider
import kotlinx.coroutines.launch

abstract class DeniseV2Device(
    deviceHash: String,
    connectSupported: ConnectSupported,
    usbDeviceManager: BaseDeviceManager
) : DeniseDevice(deviceHash, connectSupported, usbDeviceManager), DeviceEidProvider {
    /**
     * Stays null until the launched edition fetch completes, or for good if getHardwareEdition
     * returns null.
     */
    override var editionInformation: DeviceEdition? = null

    abstract override fun decodeEdition(raw: Byte): DeviceEdition

    private fun UsbDeviceEvent.GetDeviceEdition.handle() {
        editionInformation = decodeEdition(edition)
    }

    override fun setupControllerWhenConnected() {
        deviceScope.launch {
            // Runs asynchronously, so setupControllerWhenConnected returns before
            // editionInformation is set.
            getHardwareEdition()?.handle()
        }
    }
}
