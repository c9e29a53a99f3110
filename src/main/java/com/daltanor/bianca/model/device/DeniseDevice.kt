/*
 * Base class for Denise-family Razer devices that adds a firmware manifest file name to
 * RazerDevice.
 */
package com.daltanor.bianca.model.device

import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.model.device.ControllerDevice.RazerDevice
import com.daltanor.bianca.model.device.interfaces.ConnectSupported

abstract class DeniseDevice(
    deviceHash: String,
    connectSupported: ConnectSupported,
    usbDeviceManager: BaseDeviceManager
) : RazerDevice(deviceHash, connectSupported, usbDeviceManager) {
    /**
     * This name is the same for every subclass instance.
     */
    val firmwareManifestFileName = "firmware_update.json"
}
