/*
 * Requests the metadata length and passes decoding of the reply to
 * InterhapticsMetadataLength.parseResponse, which may return null.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class GetInterhapticsMetadataLength :
    ICommandHandler<InterhapticsMetadataLength, InterhapticsMetadataLength> {

    override fun makeRequest(data: InterhapticsMetadataLength): CommandRequest {
        // The argument is ignored, and the request always carries an empty payload.
        return CommandRequest.WithResponse("GetInterhapticsMetadataLength", data = byteArrayOf())
    }

    override fun parseResponse(response: ByteArray): InterhapticsMetadataLength? {
        return InterhapticsMetadataLength.parseResponse(response)
    }

}
