/*
 * Stamps the attempt time in a companion-level field shared by every manager instance, then has
 * the Razer SDK open the pid/vid device as a general V25 product.
 */
package com.daltanor.bianca.manager

import com.daltanor.bianca.util.now
import com.zensatec.razer_iot_sdk.cpp.Razer_USB_SDK
import com.zensatec.razer_iot_sdk.enums.ProduceType
import timber.log.Timber

internal fun openUsbDevice(
    manager: RazerUsbDeviceManager,
    pid: Int,
    vid: Int
) {
    val startTime = now()
    RazerUsbDeviceManager.lastOpenUsbDeviceAt = startTime
    Timber.v("openUsbDevice: {$pid, $vid}")
    Razer_USB_SDK.OpenUSBDevice(manager.context, pid, vid, ProduceType.USB_V25_GENERAL)
}
