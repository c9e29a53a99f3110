/*
 * Holds one signal-gain setting (usage, body part and a two-byte gain) and is used both as the
 * request body and as the parsed reply. toByteArray writes the fields in the order usage, body
 * part, gain. parseResponse reads them back from the same offsets. create builds an instance from
 * an Int gain via toTwoBytesArray. equals and hashCode compare the arrays by content, because
 * ByteArray equality is otherwise by reference.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.interfaces.ICommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandResponse

data class InterhapticsSignalGain(
    val usage: Usage = Usage.DESIGN_MODE,
    val bodyPartID: BodyPartID = BodyPartID.ALL,
    val gain: ByteArray = byteArrayOf(0x00, 0x00),
) : ICommandResponse, ICommandRequest {
    override fun toByteArray(): ByteArray {
        // With a two-byte body part value and a two-byte gain this gives five bytes: [usage, id0,
        // id1, g0, g1].
        return byteArrayOf(usage.value) + bodyPartID.value + gain
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InterhapticsSignalGain

        if (usage != other.usage) return false
        if (bodyPartID != other.bodyPartID) return false
        if (!gain.contentEquals(other.gain)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = usage.hashCode()
        result = 31 * result + bodyPartID.hashCode()
        result = 31 * result + gain.contentHashCode()
        return result
    }

    companion object {
        fun create(usage: Usage = Usage.DESIGN_MODE,
                   bodyPartID: BodyPartID = BodyPartID.ALL,
                   gain: Int = 0): InterhapticsSignalGain {
            return InterhapticsSignalGain(
                usage = usage,
                bodyPartID = bodyPartID,
                gain = gain.toTwoBytesArray()
            )
        }

        /**
         * Returns null if there are fewer than five bytes, or if the usage or body part matches no
         * entry; bytes past index 4 are ignored.
         */
        fun parseResponse(response: ByteArray): InterhapticsSignalGain? {
            // usage (1 byte) + body part id (2 bytes) + gain (2 bytes)
            if (response.size < 5) {
                return null
            }

            val usage = Usage.entries.find { it.value == response[0] } ?: return null

            val bodyPartID = BodyPartID.entries.find { it.value.contentEquals(byteArrayOf(response[1],response[2])) } ?: return null
            // The gain stays as the two raw bytes, so a parsed instance equals one built by create
            // only if toTwoBytesArray gives that same pair.
            val sliced = byteArrayOf(response[3],response[4])
            return InterhapticsSignalGain(usage,bodyPartID, sliced)
        }
    }
}
