package com.daltanor.bianca.dfu.ble.command.configuration

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

/**
 * The same type serves as both the request and the response.
 */
class GetDeviceConfigurationList: ICommandHandler<DeviceConfigurationList, DeviceConfigurationList> {
    /**
     * Creates a command request to get the device configuration list.
     *
     * @param data The device configuration list. This parameter is not used in this implementation.
     * @return The command request to get the device configuration list.
     */
    override fun makeRequest(data: DeviceConfigurationList): CommandRequest {
        // The argument is ignored, and every request carries an empty payload.
        return CommandRequest.WithResponse("GetDeviceConfigurationList", null, ByteArray(0))
    }

    /**
     * Parses a response byte array and returns a DeviceConfigurationList object.
     *
     * @param response The response byte array to be parsed.
     * @return The parsed DeviceConfigurationList object.
     */
    override fun parseResponse(response: ByteArray): DeviceConfigurationList {
        // The whole response becomes the list unchanged. An empty response gives an empty list,
        // never null.
        return DeviceConfigurationList(response)
    }
}
