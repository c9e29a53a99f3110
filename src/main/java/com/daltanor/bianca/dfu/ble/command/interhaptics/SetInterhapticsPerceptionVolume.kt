/*
 * Sends a perception-volume setting. makeRequest serializes the value into a
 * CommandRequest.WithResponse tagged for logging, and parseResponse passes the reply bytes to
 * InterhapticsPerceptionVolume.parseResponse to turn them back into the value.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class SetInterhapticsPerceptionVolume : ICommandHandler<InterhapticsPerceptionVolume, InterhapticsPerceptionVolume> {
    override fun makeRequest(data: InterhapticsPerceptionVolume): CommandRequest {
        return CommandRequest.WithResponse(
            logTag = "SetInterhapticsPerceptionVolume",
            data = data.toByteArray()
        )
    }

    override fun parseResponse(response: ByteArray): InterhapticsPerceptionVolume? {
        return InterhapticsPerceptionVolume.parseResponse(response)
    }
}
