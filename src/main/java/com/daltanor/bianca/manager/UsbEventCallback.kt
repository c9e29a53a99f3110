package com.daltanor.bianca.manager

/**
 * Interface to handle the callback for USB
 */
fun interface UsbEventCallback {
    /**
     * With a single abstract method, a Kotlin lambda can be passed as the callback.
     */
    fun callback(event: UsbDeviceEvent)
}
