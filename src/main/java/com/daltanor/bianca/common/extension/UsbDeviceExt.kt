/*
 * Finds attached USB devices through the context's USB manager and checks them against the Razer
 * product list. Each lookup goes through filterAttachedUsbDevice. A missing manager, a missing
 * device list or no match all give null.
 */
package com.daltanor.bianca.common.extension

import android.content.Context
import android.hardware.usb.UsbDevice
import com.daltanor.bianca.model.RazerProducts
import timber.log.Timber

/**
 * Returns the first entry of the device map that matches, so when several devices match, the map's
 * iteration order decides which one is picked.
 */
fun Context.filterAttachedUsbDevice(predicate: (UsbDevice) -> Boolean) =
    usbManager()?.deviceList?.values?.find(predicate)

fun Context.getAttachedRazerUsbDevice() = filterAttachedUsbDevice { it.isRazerProduct }

fun Context.getFirstAttachedUsbDevice() = filterAttachedUsbDevice { true }

fun UsbDevice.getRazerProduct() = RazerProducts.findRazerProduct(productId, vendorId, productName)

/**
 * Gives false when no USB manager is available, because a null result is not equal to true.
 */
fun UsbDevice.hasPermission(context: Context) =
    context.usbManager()?.hasPermission(this) == true

val UsbDevice.isRazerProduct get() = getRazerProduct() != null

/**
 * Logs one line per attached device through Timber at verbose level by default, and logs nothing
 * when there is no manager or device list.
 */
fun Context.printUsbDeviceSummary(logLine: (String) -> Unit = { Timber.v(it) }) {
    usbManager()?.run {
        deviceList?.values?.forEach {
            logLine(
                "${it.productName} ${it.deviceName} ${it.productId} ${it.vendorId} " +
                    "hasPermission=${hasPermission(it)}"
            )
        }
    }
}
