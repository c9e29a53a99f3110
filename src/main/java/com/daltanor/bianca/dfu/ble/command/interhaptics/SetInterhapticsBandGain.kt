/*
 * Sends a band-gain setting. makeRequest serializes the value into a CommandRequest that expects a
 * reply and is tagged for logging, and parseResponse hands the reply bytes to
 * InterhapticsBandGain.parseResponse.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class SetInterhapticsBandGain : ICommandHandler<InterhapticsBandGain, InterhapticsBandGain> {
    override fun makeRequest(data: InterhapticsBandGain): CommandRequest {
        return CommandRequest.WithResponse(
            logTag = "SetInterhapticsBandGain",
            data = data.toByteArray()
        )
    }

    override fun parseResponse(response: ByteArray): InterhapticsBandGain? {
        return InterhapticsBandGain.parseResponse(response)
    }
}
