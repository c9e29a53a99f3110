/*
 * Holds one transient-volume setting (usage, body part and a two-byte volume) and is used both as
 * the request body and as the parsed reply. toByteArray writes usage, then the body part bytes,
 * then volume. parseResponse reads the same offsets back. create turns an Int volume into bytes.
 * equals and hashCode go by array content so that two instances with equal bytes compare equal.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.interfaces.ICommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandResponse

data class InterhapticsTransientVolume(
    val usage: Usage = Usage.DESIGN_MODE,
    val bodyPartID: BodyPartID = BodyPartID.ALL,
    val volume: ByteArray = byteArrayOf(0x00, 0x00),

    ) : ICommandResponse, ICommandRequest {
    override fun toByteArray(): ByteArray {
        return byteArrayOf(usage.value) + bodyPartID.value + volume
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InterhapticsTransientVolume

        if (usage != other.usage) return false
        if (bodyPartID != other.bodyPartID) return false
        if (!volume.contentEquals(other.volume)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = usage.hashCode()
        result = 31 * result + bodyPartID.hashCode()
        result = 31 * result + volume.contentHashCode()
        return result
    }

    companion object {

        fun create(usage: Usage = Usage.DESIGN_MODE,
                   bodyPartID: BodyPartID = BodyPartID.ALL,
                   volume: Int = 0): InterhapticsTransientVolume {
            // Volume keeps only the first two bytes of toTwoBytesArray, so the stored array is
            // exactly two bytes long even if that call returns more.
            return InterhapticsTransientVolume(
                usage = usage,
                bodyPartID = bodyPartID,
                volume = byteArrayOf(volume.toTwoBytesArray()[0],volume.toTwoBytesArray()[1])
            )
        }

        /**
         * Returns null when the reply is shorter than five bytes, or when byte 0 or bytes 1–2
         * match no Usage or BodyPartID entry; trailing bytes are ignored.
         */
        fun parseResponse(response: ByteArray): InterhapticsTransientVolume? {
            // usage (1 byte) + body part id (2 bytes) + volume (2 bytes)
            if (response.size < 5) {
                return null
            }

            val usage = Usage.entries.find { it.value == response[0] } ?: return null

            val sliced = byteArrayOf(response[1],response[2])
            val bodyPartID = BodyPartID.entries.find { it.value.contentEquals(sliced) } ?: return null
            // Volume is kept as raw bytes at indices 3 and 4 and is not converted back to an Int.
            val volume = byteArrayOf(response[3],response[4])
            return InterhapticsTransientVolume(usage,bodyPartID, volume)
        }
    }
}
