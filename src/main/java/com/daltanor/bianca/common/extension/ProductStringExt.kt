/*
 * Builds slash-separated product identifiers from USB devices. For a controller, it first finds
 * the matching attached USB device and returns null on any failure.
 */
package com.daltanor.bianca.common.extension

import android.hardware.usb.UsbDevice
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.model.analytics.condense
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.getAttachedUsbDevice
import timber.log.Timber

fun UsbDevice.toProductString(editionInformation: String? = null): String {
    // A null product name prints as "null" and a null edition as an empty field, for example
    // 1234/5678/null/.
    return "$vendorId/$productId/${productName?.condense()}/${editionInformation ?: ""}"
}

fun ControllerDevice.toProductString(): String? {
    // Any exception is logged and swallowed, so the result is null.
    return runCatching {
        // Only Razer devices supply edition information; for other devices it is null.
        val internalRegion = (this as? ControllerDevice.RazerDevice)?.editionInformation?.toString()
        val usbDevice: UsbDevice? = if (this is ControllerDevice.RazerDevice) {
            product.getAttachedUsbDevice()
        } else {
            BiancaApplication.appContext.getFirstAttachedUsbDevice()
        }
        usbDevice?.toProductString(editionInformation = internalRegion)
    }.onFailure {
        Timber.w(it)
    }.getOrNull()
}
