package com.daltanor.bianca.dfu.ble.command.configuration

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

/**
 * Command to get the serial number of a device.
 */
class GetDeviceSerialNumber: ICommandHandler<DeviceSerialNumber, DeviceSerialNumber> {
    /**
     * Creates a command request to get the device serial number.
     *
     * @param data The data used to create the command request.
     * @return The command request object.
     */
    override fun makeRequest(data: DeviceSerialNumber): CommandRequest {
        // Unlike the other getters here, this sends the given data's bytes, which is 15 zero bytes
        // for the default instance.
        return CommandRequest.WithResponse("GetDeviceSerialNumber", null, data.toByteArray())
    }

    /**
     * Parses the response byte array and returns a DeviceSerialNumber object.
     *
     * @param response The response byte array containing the serial number data.
     * @return The DeviceSerialNumber object parsed from the response byte array.
     */
    override fun parseResponse(response: ByteArray): DeviceSerialNumber {
        // Never null: a response shorter than 15 bytes gives the zero-filled default.
        return DeviceSerialNumber.parseResponse(response)
    }
}
