/*
 * Error carrying the connection state, an optional command name and an optional JSON argument; a
 * cause is required.
 */
package com.daltanor.bianca.dfu.error

import org.json.JSONObject

class DeviceEventCreationException(
    val connectionState: ConnectionState?,
    val commandName: String? = null,
    val argJson: JSONObject? = null,
    msg: String,
    cause: Throwable
) : RazerFirmwareSdkException(msg, cause)
