/*
 * Sends an equalization parameter. makeRequest wraps the serialized value in a
 * CommandRequest.WithResponse under its own log tag, and parseResponse passes the returned bytes
 * unchanged to InterhapticsEqualizationParameter.parseResponse for decoding.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class SetInterhapticsEqualizationParameter : ICommandHandler<InterhapticsEqualizationParameter, InterhapticsEqualizationParameter> {
    override fun makeRequest(data: InterhapticsEqualizationParameter): CommandRequest {
        return CommandRequest.WithResponse(
            logTag = "SetInterhapticsEqualizationParameter",
            data = data.toByteArray()
        )
    }

    override fun parseResponse(response: ByteArray): InterhapticsEqualizationParameter? {
        return InterhapticsEqualizationParameter.parseResponse(response)
    }
}
