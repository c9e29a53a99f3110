package com.daltanor.bianca.model.device

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.device.interfaces.FirmwareVersionSupported
import com.daltanor.bianca.model.device.interfaces.RazerProductSupported

/**
 * Class for KishiV1 devices.
 */
class KishiV1Device(
    deviceHash: String,
    override val product: RazerProducts,
    firmwareVersionSupported: FirmwareVersionSupported
) : ControllerDevice.GenericDevice(deviceHash),
    FirmwareVersionSupported by firmwareVersionSupported,
    RazerProductSupported
