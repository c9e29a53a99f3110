/*
 * Sends a signal-gain setting as a CommandRequest.WithResponse. The reply is decoded by
 * InterhapticsSignalGain.parseResponse, so a reply under five bytes, or one with an unknown usage
 * or body part, gives null.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class SetInterhapticsSignalGain : ICommandHandler<InterhapticsSignalGain, InterhapticsSignalGain> {
    override fun makeRequest(data: InterhapticsSignalGain): CommandRequest {
        return CommandRequest.WithResponse(
            logTag = "SetInterhapticsSignalGain",
            data = data.toByteArray()
        )
    }

    override fun parseResponse(response: ByteArray): InterhapticsSignalGain? {
        return  InterhapticsSignalGain.parseResponse(response)
    }

}
