package com.daltanor.bianca.model

/**
 * Marks a property as coming from shared preferences.
 */
private object SharedPrefPropTransform : (UsbDeviceProp) -> UsbDeviceProp {
    override fun invoke(prop: UsbDeviceProp): UsbDeviceProp {
        // Only the shared-preference flag changes; every other field of prop is carried over.
        return prop.copy(isFromSharePreference = true)
    }
}
