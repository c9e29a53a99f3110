/*
 * Holds a two-byte Interhaptics metadata length used as both request and response payload. create
 * encodes an integer, parseResponse takes the first two received bytes and ignores the rest, and
 * toByteArray returns the stored array as is.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.interfaces.ICommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandResponse

data class InterhapticsMetadataLength(
    val length: ByteArray = byteArrayOf(0x00, 0x00),
) : ICommandRequest, ICommandResponse {

    companion object {

        fun create(length: Int = 0x00): InterhapticsMetadataLength =
            InterhapticsMetadataLength(length = length.toTwoBytesArray())

        /**
         * Inputs shorter than two bytes yield null.
         */
        fun parseResponse(response: ByteArray): InterhapticsMetadataLength? {
            if (response.size < 2) return null

            return InterhapticsMetadataLength(
                length = byteArrayOf(response[0], response[1])
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InterhapticsMetadataLength

        if (!length.contentEquals(other.length)) return false

        return true
    }

    override fun hashCode(): Int {
        return length.contentHashCode()
    }

    /**
     * No copy is made, so the caller receives the same array this object holds.
     */
    override fun toByteArray(): ByteArray = length

    override fun toString(): String {
        return "InterhapticsMetadataLength(length=${length.contentToString()})"
    }
}
