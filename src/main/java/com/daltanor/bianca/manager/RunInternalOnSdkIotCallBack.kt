/*
 * Hands a USB device event directly to the given callback.
 */
package com.daltanor.bianca.manager

internal suspend fun runInternalOnSdkIotCallBack(
    callback: UsbEventCallback,
    event: UsbDeviceEvent
) {
    callback.callback(event)
}
