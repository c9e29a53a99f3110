/*
 * Reads the haptics gain for one usage and body part, and also decodes the same reply layout when
 * it arrives unprompted, turning it into a HapticsGainChanged event.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.command.NotifyEvents
import com.daltanor.bianca.dfu.ble.interfaces.ICommandHandler

class GetInterhapticsHapticsGain :
    ICommandHandler<InterhapticsHapticsGain, InterhapticsHapticsGain> {

    override fun makeRequest(data: InterhapticsHapticsGain): CommandRequest {
        // The payload is three bytes, the usage byte followed by the two-byte body part
        // identifier, so BP_RIGHT_PALM sends the usage byte, then 0x00, 0x74.
        return CommandRequest.WithResponse("GetInterhapticsHapticsGain", data = byteArrayOf(data.usage.value) + data.bodyPartID.value)
    }

    override fun parseResponse(response: ByteArray): InterhapticsHapticsGain? {
        return InterhapticsHapticsGain.parseResponse(response)
    }

    /**
     * Reuses the normal reply parser, so a notification that fails to parse yields null instead of
     * an event.
     */
    override fun parseResponseAsNotifyEvent(response: ByteArray): NotifyEvents? {
        val result = InterhapticsHapticsGain.parseResponse(response)

        return if (result != null) NotifyEvents.HapticsGainChanged(result) else null
    }
}
