/*
 * Requests the metadata content and passes decoding of the reply to
 * InterhapticsMetadataContent.parseResponse, which may return null.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class GetInterhapticsMetadataContent :
    ICommandHandler<InterhapticsMetadataContent, InterhapticsMetadataContent> {

    override fun makeRequest(data: InterhapticsMetadataContent): CommandRequest {
        // The argument is ignored, and the request always carries an empty payload.
        return CommandRequest.WithResponse("GetInterhapticsMetadataContent", data = byteArrayOf())
    }

    override fun parseResponse(response: ByteArray): InterhapticsMetadataContent? {
        return InterhapticsMetadataContent.parseResponse(response)
    }

}
