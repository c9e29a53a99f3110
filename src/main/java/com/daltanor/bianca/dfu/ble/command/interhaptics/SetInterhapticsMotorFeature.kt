/*
 * Sends a motor-feature setting. makeRequest turns the value into a CommandRequest.WithResponse
 * with its own log tag, and parseResponse passes the device reply to
 * InterhapticsMotorFeature.parseResponse to rebuild the value.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class SetInterhapticsMotorFeature : ICommandHandler<InterhapticsMotorFeature, InterhapticsMotorFeature> {
    override fun makeRequest(data: InterhapticsMotorFeature): CommandRequest {
        return CommandRequest.WithResponse(
            logTag = "SetInterhapticsMotorFeature",
            data = data.toByteArray()
        )
    }

    override fun parseResponse(response: ByteArray): InterhapticsMotorFeature? {
        return InterhapticsMotorFeature.parseResponse(response)
    }
}
