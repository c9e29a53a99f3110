/*
 * USB-only counterpart of DeviceEventCreationException, holding a nullable UsbState plus an
 * optional command name and JSON argument.
 */
package com.daltanor.bianca.dfu.error

import com.zensatec.razer_iot_sdk.enums.UsbState
import org.json.JSONObject

class UsbDeviceEventCreationException(
    val state: UsbState?,
    val commandName: String? = null,
    val argJson: JSONObject? = null,
    msg: String,
    cause: Throwable
) : RazerFirmwareSdkException(msg, cause)
