package com.daltanor.bianca.dfu.ble.command.configuration

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class SetDeviceSerialNumber: ICommandHandler<DeviceSerialNumber, DeviceSerialNumber> {
    /**
     * Creates a new CommandRequest based on the provided DeviceSerialNumber.
     *
     * @param data The DeviceSerialNumber to convert into a CommandRequest.
     *
     * @return A new CommandRequest object containing the provided DeviceSerialNumber.
     */
    override fun makeRequest(data: DeviceSerialNumber): CommandRequest {
        // The serial bytes are sent unchanged with no length check, so data that is not 15 bytes
        // goes out as it is.
        return CommandRequest.WithResponse("SetDeviceSerialNumber", null, data.toByteArray())
    }

    /**
     * Parses the response byte array and returns a DeviceSerialNumber object.
     *
     * @param response The response byte array containing the device serial number.
     * @return The DeviceSerialNumber object parsed from the response byte array.
     */
    override fun parseResponse(response: ByteArray): DeviceSerialNumber? {
        // Declared nullable, but the shared parser never returns null. A short reply gives the
        // zero-filled default.
        return DeviceSerialNumber.parseResponse(response)
    }
}
