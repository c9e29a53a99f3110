package com.daltanor.bianca.dfu.ble.command.configuration

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class SetDeviceEditionInformation: ICommandHandler<DeviceEditionInformation, DeviceEditionInformation> {
    /**
     * Creates a request to set the device edition information.
     *
     * @param data The device edition information to be set.
     * @return A CommandRequest object representing the request to set the device edition information.
     */
    override fun makeRequest(data: DeviceEditionInformation): CommandRequest {
        // The payload is exactly three bytes: layout, edition value, firmware id.
        return CommandRequest.WithResponse("SetDeviceEditionInformation", null, data.toByteArray())
    }

    /**
     * Parse the response from the device.
     * The response must be at least 3 bytes long.
     *
     * @param response The response from the device.
     * @return The DeviceEditionInformation if the response is valid, or null if the response is too short.
     */
    override fun parseResponse(response: ByteArray): DeviceEditionInformation? {
        // The reply uses the same three-byte layout as the getter. Null if it is shorter than
        // three bytes.
        return DeviceEditionInformation.parseResponse(response)
    }
}
