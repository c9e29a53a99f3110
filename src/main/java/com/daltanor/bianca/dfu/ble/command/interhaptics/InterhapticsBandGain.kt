/*
 * Holds a usage, a band count and a flat gain byte array, serialized as the usage byte, the count
 * byte, then the gains. Each gain takes two big-endian bytes, so create splits integer gains into
 * byte pairs and parseResponse checks that the reply holds two bytes per band after the two header
 * bytes. equals and hashCode compare gains by content, because arrays otherwise compare by
 * identity.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.interfaces.ICommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandResponse

data class InterhapticsBandGain(
    val usage: Usage = Usage.DESIGN_MODE,
    val numberOfBands: Byte = 2,
    val gains: ByteArray = byteArrayOf(0, 0, 0, 0),

    ) : ICommandResponse, ICommandRequest {
    companion object {
        /**
         * Gains are packed high byte first, so gains 300 and 5 become 0x01, 0x2C, 0x00, 0x05.
         */
        fun create(
            usage: Usage = Usage.DESIGN_MODE,
            numberOfBands: Int = 2,
            vararg gains: Int = intArrayOf(0, 0),

            ) =
            InterhapticsBandGain(usage, numberOfBands.toByte(), gains.flatMap { it.toTwoBytesArray().toList() }.toByteArray())

        fun parseResponse(response: ByteArray): InterhapticsBandGain? {
            val nb = response.getOrNull(1) ?: return null
            // A count of 3 needs at least 8 bytes, two for the header and two per band; any bytes
            // past that are still copied into gains.
            if (response.size < (nb * 2) + 2) return null

            // An unknown usage byte gives null.
            val usage = Usage.values().find { it.value == response[0] } ?: return null

            return InterhapticsBandGain(usage, nb, response.copyOfRange(2, response.size))
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InterhapticsBandGain

        if (usage != other.usage) return false
        if (numberOfBands != other.numberOfBands) return false
        if (!gains.contentEquals(other.gains)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = usage.hashCode()
        result = 31 * result + numberOfBands
        result = 31 * result + gains.contentHashCode()
        return result
    }

    override fun toByteArray() = byteArrayOf(usage.value, numberOfBands) + gains
}
