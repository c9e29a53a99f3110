/*
 * Builds the transmission-key request and decodes the reply into a DeviceTransmissionKey, or null
 * when the reply is too short.
 */
package com.daltanor.bianca.dfu.ble.command.information

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class GetDeviceTransmissionKey : ICommandHandler<DeviceTransmissionKey, DeviceTransmissionKey?> {
    override fun makeRequest(data: DeviceTransmissionKey): CommandRequest {
        return CommandRequest.WithResponse(
            "GetDeviceTransmissionKey",
            data = data.toByteArray()
        )
    }

    override fun parseResponse(response: ByteArray): DeviceTransmissionKey? {
        return when {
            // At least six bytes are required; a longer reply is kept whole, so an 8-byte reply
            // yields 8-byte data.
            response.size < 6 -> {
                null
            }
            else -> {
                DeviceTransmissionKey(response)
            }
        }
    }
}
