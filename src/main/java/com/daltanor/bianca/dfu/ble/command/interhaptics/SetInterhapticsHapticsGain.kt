/*
 * Sends a haptics-gain setting as a CommandRequest.WithResponse built from its serialized bytes.
 * parseResponse does not read the reply; it always returns a default-constructed
 * InterhapticsHapticsGain.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class SetInterhapticsHapticsGain : ICommandHandler<InterhapticsHapticsGain, InterhapticsHapticsGain> {
    override fun makeRequest(data: InterhapticsHapticsGain): CommandRequest {
        return CommandRequest.WithResponse(
            logTag = "SetInterhapticsHapticsGain",
            data = data.toByteArray()
        )
    }

    override fun parseResponse(response: ByteArray): InterhapticsHapticsGain {
        return InterhapticsHapticsGain()
    }
}
