package com.daltanor.bianca.manager

import com.daltanor.bianca.common.Result

/**
 * Extension function to check if the event is a success
 */
fun UsbDeviceEvent.isSuccess(): Boolean = this is UsbDeviceEvent.Success

/**
 * Extension function to get result status
 */
fun UsbDeviceEvent.toResult(): Result<Boolean> {
    // Any event that is neither Success nor Fail is reported as an error, never as success.
    return when (this) {
        is UsbDeviceEvent.Success -> Result.Success(true)
        is UsbDeviceEvent.Fail -> Result.Error(Exception("Command failed: $message"))
        else -> Result.Error(Exception("Unknown error occurred"))
    }
}
