/*
 * Builds the capability-list request from a DeviceCapabilityList payload. It also decodes the
 * reply through that class's parser, which yields null for short replies.
 */
package com.daltanor.bianca.dfu.ble.command.information

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class GetDeviceCapabilityList : ICommandHandler<DeviceCapabilityList, DeviceCapabilityList?> {
    /**
     * The four payload bytes are sent in the order produced by toByteArray.
     */
    override fun makeRequest(data: DeviceCapabilityList): CommandRequest {
        return CommandRequest.WithResponse(
            "GetDeviceCapabilityList",
            data = data.toByteArray()
        )
    }

    override fun parseResponse(response: ByteArray): DeviceCapabilityList? {
        return DeviceCapabilityList.parseResponse(response)
    }
}
