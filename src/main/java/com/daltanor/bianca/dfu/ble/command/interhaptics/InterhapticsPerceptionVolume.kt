/*
 * Carries an Interhaptics perception volume for a usage and body part as a five-byte payload, sent
 * as a request and parsed as a response. create encodes the volume integer into two bytes, and
 * parseResponse reverses the layout written by toByteArray. equals and hashCode compare the volume
 * array by content.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.interfaces.ICommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandResponse

data class InterhapticsPerceptionVolume(
    val usage: Usage = Usage.DESIGN_MODE,
    val bodyPartID: BodyPartID = BodyPartID.ALL,
    val volume: ByteArray = byteArrayOf(0x00, 0x00),
) : ICommandResponse, ICommandRequest {

    companion object {

        fun create(
            usage: Usage = Usage.DESIGN_MODE,
            bodyPartID: BodyPartID = BodyPartID.ALL,
            volume: Int = 0x00,
        ): InterhapticsPerceptionVolume =
            InterhapticsPerceptionVolume(
                usage = usage,
                bodyPartID = bodyPartID,
                volume = volume.toTwoBytesArray(),
            )

        fun parseResponse(response: ByteArray): InterhapticsPerceptionVolume? {
            // Five bytes are required: usage at 0, body part at 1-2 and volume at 3-4. Bytes after
            // these are ignored.
            if (response.size < 5) return null

            // If either lookup fails the result is null, so an unknown usage or body part is
            // rejected rather than defaulted.
            val usage = Usage.values().firstOrNull { it.value == response[0] } ?: return null
            val bodyPartID = BodyPartID.values().firstOrNull { it.value.contentEquals(byteArrayOf(response[1], response[2])) } ?: return null

            return InterhapticsPerceptionVolume(
                usage = usage,
                bodyPartID = bodyPartID,
                volume = byteArrayOf(response[3], response[4]),
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InterhapticsPerceptionVolume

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

    /**
     * The order must mirror parseResponse: the usage byte, then the body part bytes, then the two
     * volume bytes.
     */
    override fun toByteArray(): ByteArray {
        return byteArrayOf(usage.value) + bodyPartID.value + volume
    }

    override fun toString(): String {
        return "InterhapticsPerceptionVolume(usage=$usage, bodyPartID=$bodyPartID, volume=${volume.contentToString()})"
    }
}
