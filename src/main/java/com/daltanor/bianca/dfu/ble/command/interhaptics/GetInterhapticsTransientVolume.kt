/*
 * Handles the GetInterhapticsTransientVolume command: makeRequest sends the given value's
 * toByteArray output as the payload of a request that waits for a response, and parseResponse
 * passes the reply to the type's own parser, which may return null.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class GetInterhapticsTransientVolume :
    ICommandHandler<InterhapticsTransientVolume, InterhapticsTransientVolume> {

    override fun makeRequest(data: InterhapticsTransientVolume): CommandRequest {
        return CommandRequest.WithResponse("GetInterhapticsTransientVolume", data = data.toByteArray())
    }

    override fun parseResponse(response: ByteArray): InterhapticsTransientVolume? {
        return InterhapticsTransientVolume.parseResponse(response)
    }

}
