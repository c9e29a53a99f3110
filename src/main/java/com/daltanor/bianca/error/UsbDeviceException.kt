/*
 * Base exception for USB device failures, which also exposes its message as msg.
 */
package com.daltanor.bianca.error

open class UsbDeviceException(
    val msg: String
) : Exception(msg)
