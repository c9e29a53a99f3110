package com.daltanor.bianca.dfu.ble.command.configuration

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

/**
 * The request takes a DeviceEditionInformation only to fit the handler interface, and its fields
 * are never read.
 */
class GetDeviceEditionInformation: ICommandHandler<DeviceEditionInformation, DeviceEditionInformation> {
    /**
     * Creates a new command request for getting the device edition information.
     *
     * @param data The DeviceEditionInformation object (not used in this implementation).
     * @return The CommandRequest object representing the command request for getting the device edition information.
     */
    override fun makeRequest(data: DeviceEditionInformation): CommandRequest {
        // The argument is ignored, and the payload is always empty.
        return CommandRequest.WithResponse("GetDeviceEditionInformation", null, ByteArray(0))
    }

    /**
     * Parses the response byte array and returns a DeviceEditionInformation object.
     *
     * @param response The response byte array containing the device edition information.
     * @return The DeviceEditionInformation object parsed from the response byte array, or null if the parsing fails.
     */
    override fun parseResponse(response: ByteArray): DeviceEditionInformation? {
        // Gives null when the response has fewer than three bytes. Only the first three bytes are
        // used.
        return DeviceEditionInformation.parseResponse(response)
    }
}
