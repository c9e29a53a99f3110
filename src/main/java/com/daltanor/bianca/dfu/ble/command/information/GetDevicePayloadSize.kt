/*
 * Builds the payload-size request and turns the raw reply back into a DevicePayloadSize.
 */
package com.daltanor.bianca.dfu.ble.command.information

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class GetDevicePayloadSize : ICommandHandler<DevicePayloadSize, DevicePayloadSize> {
    override fun makeRequest(data: DevicePayloadSize): CommandRequest {
        return CommandRequest.WithResponse(
            "GetDevicePayloadSize",
            data = data.toByteArray()
        )
    }

    /**
     * No length check is made, so a reply of any size, even empty, is accepted and stored without
     * copying.
     */
    override fun parseResponse(response: ByteArray): DevicePayloadSize {
        return DevicePayloadSize(response)
    }
}
