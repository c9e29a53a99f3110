/*
 * Sends one stream frame, with its pack index first, as a CommandRequest.NoResponse. Unlike the
 * other interhaptics handlers, it does not wait for a device reply after each frame.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class SetInterhapticsStreamFrame : ICommandHandler<InterhapticsStreamFrame, InterhapticsStreamFrame> {
    override fun makeRequest(data: InterhapticsStreamFrame): CommandRequest {
        return CommandRequest.NoResponse(
            logTag = "SetInterhapticsStreamFrame",
            data = data.toByteArray()
        )
    }

    override fun parseResponse(response: ByteArray): InterhapticsStreamFrame {
        throw NotImplementedError()
    }

}
