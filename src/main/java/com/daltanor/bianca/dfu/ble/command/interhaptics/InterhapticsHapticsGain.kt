/*
 * Carries one gain byte for a usage and body part. It is serialized as a usage byte, two body-part
 * bytes, a zero byte, and then the gain, and parseResponse reads this same five-byte layout back.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.interfaces.ICommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandResponse

data class InterhapticsHapticsGain(
    val usage: Usage = Usage.DESIGN_MODE,
    val bodyPartID: BodyPartID = BodyPartID.ALL,
    val gain: Byte = 0
) : ICommandResponse, ICommandRequest {
    companion object {
        /**
         * toByte keeps only the low eight bits, so a gain of 300 becomes 44 and 255 becomes -1.
         */
        fun create(usage: Usage = Usage.DESIGN_MODE, bodyPartID: BodyPartID = BodyPartID.ALL, gain: Int = 0): InterhapticsHapticsGain {
            return InterhapticsHapticsGain(usage = usage, bodyPartID = bodyPartID, gain = gain.toByte())
        }

        fun parseResponse(response: ByteArray): InterhapticsHapticsGain? {
            // Returns null for fewer than five bytes or for an unknown usage or body part; byte 3
            // is skipped, matching the zero byte that toByteArray writes before the gain.
            if (response.size < 5) {
                return null
            }
            val usage = Usage.values().firstOrNull { it.value == response[0] }
            usage ?: return null
            val bodyPartID = BodyPartID.values().firstOrNull { it.value.contentEquals(byteArrayOf(response[1], response[2])) }
            bodyPartID ?: return null
            val gain = response[4]
            return InterhapticsHapticsGain(usage = usage, bodyPartID = bodyPartID, gain = gain)
        }
    }

    override fun toByteArray(): ByteArray = byteArrayOf(usage.value) + bodyPartID.value + byteArrayOf(0x00.toByte(), gain)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as InterhapticsHapticsGain
        if (usage != other.usage) return false
        if (bodyPartID != other.bodyPartID) return false
        return gain == other.gain
    }

    override fun hashCode(): Int {
        var result = usage.hashCode()
        result = 31 * result + bodyPartID.hashCode()
        // The gain is added as a signed value, which is consistent with equals comparing the byte
        // directly.
        result = 31 * result + gain
        return result
    }
}
