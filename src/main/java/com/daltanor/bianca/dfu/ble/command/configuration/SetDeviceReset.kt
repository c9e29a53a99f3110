package com.daltanor.bianca.dfu.ble.command.configuration

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

/**
 * A class that represents a command to set the device reset configuration. Implements the ICommandHandler interface.
 */
class SetDeviceReset: ICommandHandler<DeviceReset, DeviceReset> {
    /**
     * The reset command has no response, so nothing is parsed.
     *
     * @param response The response byte array (ignored).
     * @return Always null.
     */
    override fun parseResponse(response: ByteArray): DeviceReset? {
        return null
    }

    /**
     * Create a new request of type CommandRequest.NoResponse with the given data.
     *
     * @param data The data to create the request from.
     * @return A new CommandRequest.NoResponse instance.
     */
    override fun makeRequest(data: DeviceReset): CommandRequest {
        // The reset bytes go in the second argument and the third is empty, while the other
        // commands here pass null second and the payload third. parseResponse always returns null.
        return CommandRequest.NoResponse("SetDeviceReset", data.toByteArray(), byteArrayOf())
    }
}
