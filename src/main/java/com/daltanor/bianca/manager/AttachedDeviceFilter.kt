/*
 * Builds a predicate that matches a UsbDevice by both product id and vendor id.
 */
package com.daltanor.bianca.manager

import android.hardware.usb.UsbDevice

internal fun isAttachedFilter(
    pid: Int,
    vid: Int
): (UsbDevice) -> Boolean = {
    it.productId == pid && it.vendorId == vid
}
