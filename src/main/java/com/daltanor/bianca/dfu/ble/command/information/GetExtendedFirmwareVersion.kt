/*
 * Builds the extended firmware-version request from a DeviceFirmwareVersion payload and decodes
 * the reply through that class's parser.
 */
package com.daltanor.bianca.dfu.ble.command.information

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class GetExtendedFirmwareVersion : ICommandHandler<DeviceFirmwareVersion, DeviceFirmwareVersion?> {
    override fun makeRequest(data: DeviceFirmwareVersion): CommandRequest {
        return CommandRequest.WithResponse(
            "GetExtendedFirmwareVersion",
            data = data.toByteArray()
        )
    }

    override fun parseResponse(response: ByteArray): DeviceFirmwareVersion? {
        // Yields null if the reply has fewer than four bytes.
        return DeviceFirmwareVersion.parseResponse(response)
    }
}
