/*
 * Requests the device report, sending the given report's bytes as payload, and wraps every reply
 * as is, so parsing never fails or returns null.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class IhHE_GetDeviceReport :
    ICommandHandler<InterhapticsDeviceReport, InterhapticsDeviceReport> {

    override fun makeRequest(data: InterhapticsDeviceReport): CommandRequest {
        return CommandRequest.WithResponse("IhHE_GetDeviceReport", data = data.toByteArray())
    }

    override fun parseResponse(response: ByteArray): InterhapticsDeviceReport {
        return InterhapticsDeviceReport(response)
    }

}
