/*
 * Requests the signal gain and passes the reply to InterhapticsSignalGain.parseResponse, which may
 * return null.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class GetInterhapticsSignalGain :
    ICommandHandler<InterhapticsSignalGain, InterhapticsSignalGain> {

    override fun makeRequest(data: InterhapticsSignalGain): CommandRequest {
        // The argument is ignored; the payload is always a single zero byte.
        return CommandRequest.WithResponse("GetInterhapticsSignalGain", data = byteArrayOf(0))
    }

    override fun parseResponse(response: ByteArray): InterhapticsSignalGain? {
        return InterhapticsSignalGain.parseResponse(response)
    }

}
