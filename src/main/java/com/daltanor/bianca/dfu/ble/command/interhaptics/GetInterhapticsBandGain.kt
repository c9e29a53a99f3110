/*
 * Handles the GetInterhapticsBandGain command: makeRequest sends the whole band-gain value, in the
 * same usage, count and gains layout it expects back, as the payload of a request that waits for a
 * response, and parseResponse decodes the reply, giving null if it is malformed.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class GetInterhapticsBandGain :
    ICommandHandler<InterhapticsBandGain, InterhapticsBandGain> {

    override fun makeRequest(data: InterhapticsBandGain): CommandRequest {
        return CommandRequest.WithResponse("GetInterhapticsBandGain", data = data.toByteArray())
    }

    override fun parseResponse(response: ByteArray): InterhapticsBandGain? {
        return InterhapticsBandGain.parseResponse(response)
    }

}
