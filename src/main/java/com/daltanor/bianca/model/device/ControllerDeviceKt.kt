/*
 * Adds helpers that match attached USB devices to a RazerProducts entry or to a device hash
 * through the application context, and a helper that tells whether a controller lacks
 * virtual-controller support.
 */
@file:JvmName("ControllerDeviceKt")

package com.daltanor.bianca.model.device

import android.hardware.usb.UsbDevice
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.extension.filterAttachedUsbDevice
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.device.interfaces.VirtualControllerSupported

/**
 * Returns the attached device whose product id, vendor id and name resolve to this product through
 * findRazerProduct.
 */
fun RazerProducts.getAttachedUsbDevice(): UsbDevice? {
    return BiancaApplication.appContext.filterAttachedUsbDevice { usbDevice ->
        this == RazerProducts.findRazerProduct(usbDevice.productId, usbDevice.vendorId, usbDevice.productName)
    }
}

/**
 * The receiver string is compared with a hash built from each attached device's ids and name.
 */
fun String.hashToUsbDevice(): UsbDevice? {
    return BiancaApplication.appContext.filterAttachedUsbDevice {
        ControllerDevice.generateDeviceHash(it.productId, it.vendorId, it.productName) == this
    }
}

/**
 * NoDevice counts as supported, so only a real device without VirtualControllerSupported yields
 * true.
 */
fun ControllerDevice.isUnsupportedForVirtualController() = when (this) {
    is ControllerDevice.NoDevice -> false
    is VirtualControllerSupported -> false
    else -> true
}
