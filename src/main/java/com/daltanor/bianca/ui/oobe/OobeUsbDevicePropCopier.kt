/*
 * Returns a copy of a USB device property marked connected, leaving the argument unchanged.
 */
package com.daltanor.bianca.ui.oobe

import com.daltanor.bianca.model.UsbDeviceProp

internal object OobeUsbDevicePropCopier : (UsbDeviceProp) -> UsbDeviceProp {
    override fun invoke(it: UsbDeviceProp): UsbDeviceProp {
        return it.copy(isConnected = true)
    }
}
