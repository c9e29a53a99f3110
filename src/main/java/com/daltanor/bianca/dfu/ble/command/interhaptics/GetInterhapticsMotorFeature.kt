/*
 * Reads a motor feature for one usage and body part, passing the reply to
 * InterhapticsMotorFeature.parseResponse, which may return null.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class GetInterhapticsMotorFeature :
    ICommandHandler<InterhapticsMotorFeature, InterhapticsMotorFeature> {

    override fun makeRequest(data: InterhapticsMotorFeature): CommandRequest {
        // Three-byte payload: usage byte, then the two-byte body part identifier from BodyPartID.
        return CommandRequest.WithResponse("GetInterhapticsMotorFeature", data = byteArrayOf(data.usage.value) + data.bodyPartID.value)
    }

    override fun parseResponse(response: ByteArray): InterhapticsMotorFeature? {
        return InterhapticsMotorFeature.parseResponse(response)
    }

}
