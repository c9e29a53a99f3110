/*
 * Wraps one raw stream frame behind a pack index, which defaults to the single byte 0x01.
 * toByteArray puts the index first and the frame after it. equals and hashCode compare both arrays
 * by content.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.interfaces.ICommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandResponse

data class InterhapticsStreamFrame(
    val packIndex: ByteArray = byteArrayOf(0x01),
    val frame: ByteArray,
) : ICommandRequest, ICommandResponse {
    /**
     * For example, frame [0xAA, 0xBB] with the default index serializes to [0x01, 0xAA, 0xBB].
     */
    override fun toByteArray(): ByteArray {
        return packIndex + frame
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InterhapticsStreamFrame

        if (!packIndex.contentEquals(other.packIndex)) return false
        if (!frame.contentEquals(other.frame)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = packIndex.contentHashCode()
        result = 31 * result + frame.contentHashCode()
        return result
    }

    companion object {
        fun create(frame: ByteArray): InterhapticsStreamFrame {
            return InterhapticsStreamFrame(
                frame = frame
            )
        }
    }
}
