/*
 * Handles the GetInterhapticsPerceptionVolume command: makeRequest sends the given value's
 * toByteArray output as the payload of a request that waits for a response, and parseResponse
 * passes the reply to the type's own parser, which may return null.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class GetInterhapticsPerceptionVolume :
    ICommandHandler<InterhapticsPerceptionVolume, InterhapticsPerceptionVolume> {

    override fun makeRequest(data: InterhapticsPerceptionVolume): CommandRequest {
        return CommandRequest.WithResponse("GetInterhapticsPerceptionVolume", data = data.toByteArray())
    }

    override fun parseResponse(response: ByteArray): InterhapticsPerceptionVolume? {
        return InterhapticsPerceptionVolume.parseResponse(response)
    }

}
