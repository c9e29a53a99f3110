/*
 * Exception carrying the USB state, optional command name and JSON arguments of a failed device
 * event.
 */
package com.daltanor.bianca.error

import com.zensatec.razer_iot_sdk.enums.UsbState
import org.json.JSONObject

class UsbDeviceEventCreationException(
    val state: UsbState?,
    val commandName: String? = null,
    val argJson: JSONObject? = null,
    msg: String,
    cause: Throwable
) : RazerUsbSdkException(msg, cause)
