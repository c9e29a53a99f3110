/*
 * Handles the GetInterhapticsEqualizationParameter command: makeRequest serializes the given
 * parameter with toByteArray as the payload of a request that waits for a response, and
 * parseResponse passes the raw reply bytes to the parameter type's own parser, whose result may be
 * null.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class GetInterhapticsEqualizationParameter :
    ICommandHandler<InterhapticsEqualizationParameter, InterhapticsEqualizationParameter> {

    override fun makeRequest(data: InterhapticsEqualizationParameter): CommandRequest {
        return CommandRequest.WithResponse("GetInterhapticsEqualizationParameter", data = data.toByteArray())
    }

    override fun parseResponse(response: ByteArray): InterhapticsEqualizationParameter? {
        return InterhapticsEqualizationParameter.parseResponse(response)
    }

}
