/*
 * Sends a transient-volume setting as a CommandRequest.WithResponse. The reply goes to
 * InterhapticsTransientVolume.parseResponse, which gives null for fewer than five bytes or for an
 * unknown usage or body part.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class SetInterhapticsTransientVolume : ICommandHandler<InterhapticsTransientVolume, InterhapticsTransientVolume> {
    override fun makeRequest(data: InterhapticsTransientVolume): CommandRequest {
        return CommandRequest.WithResponse(
            logTag = "SetInterhapticsTransientVolume",
            data = data.toByteArray()
        )
    }

    override fun parseResponse(response: ByteArray): InterhapticsTransientVolume? {
        return  InterhapticsTransientVolume.parseResponse(response)
    }

}
