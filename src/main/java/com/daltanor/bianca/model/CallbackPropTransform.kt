package com.daltanor.bianca.model

/**
 * Marks a property as coming from the device callback.
 */
private object CallbackPropTransform : (UsbDeviceProp) -> UsbDeviceProp {
    override fun invoke(prop: UsbDeviceProp): UsbDeviceProp {
        // Only the callback flag changes; every other field of prop is carried over.
        return prop.copy(isFromCallback = true)
    }
}
