/*
 * Models an Interhaptics metadata block used as both command request and response. It is laid out
 * as a two-byte offset, a one-byte length and then the metadata bytes. create builds one from
 * integers, parseResponse decodes received bytes, and toByteArray writes the same layout back.
 * equals and hashCode compare array contents rather than references.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.interfaces.ICommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandResponse

data class InterhapticsMetadataContent(
    val offset: ByteArray = byteArrayOf(0x00, 0x00),
    val length: Byte = 0x00,
    val metaData: ByteArray = byteArrayOf(),
) : ICommandRequest, ICommandResponse {

    companion object {

        fun create(
            offset: Int = 0x00,
            length: Int = 0x00,
            metaData: Int = 0x00,
        ): InterhapticsMetadataContent =
            InterhapticsMetadataContent(
                offset = offset.toTwoBytesArray(),
                length = length.toByte(),
                metaData = metaData.toTwoBytesArray()
            )

        /**
         * Returns null when fewer than three header bytes arrive, or when the declared length is
         * longer than what was received.
         */
        fun parseResponse(response: ByteArray): InterhapticsMetadataContent? {
            if (response.size < 3) return null

            // The length byte is read unsigned: 0x05 gives dataLength 8, so metaData is bytes 3 to
            // 7, and 0xFF gives 258.
            val dataLength = (response[2].toInt() and 0xFF) + 3 // byte 0, 1, 2 don't contain metadata
            if (response.size < dataLength) return null

            return InterhapticsMetadataContent(
                offset = byteArrayOf(response[0], response[1]),
                length = response[2],
                metaData = response.copyOfRange(3, dataLength)
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InterhapticsMetadataContent

        if (!offset.contentEquals(other.offset)) return false
        if (length != other.length) return false
        if (!metaData.contentEquals(other.metaData)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = offset.contentHashCode()
        result = 31 * result + length
        result = 31 * result + metaData.contentHashCode()
        return result
    }

    override fun toByteArray(): ByteArray =
        offset.copyOf(offset.size + 1).apply {
            this[offset.size] = length
        } + metaData

    override fun toString(): String {
        return "InterhapticsMetadataContent(offset=${offset.contentToString()}, length=$length," +
                " metaData=${metaData.contentToString()})"
    }

}
