/*
 * Wraps a raw byte array as the payload-size request body and reply, defaulting to three zero
 * bytes. Equality and hashing follow the array contents.
 */
package com.daltanor.bianca.dfu.ble.command.information

import com.daltanor.bianca.dfu.ble.interfaces.ICommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandResponse

data class DevicePayloadSize(
    val data: ByteArray = ByteArray(3)
) : ICommandResponse, ICommandRequest {
    /**
     * Returns the held array itself, so a caller that writes to it also changes this object.
     */
    override fun toByteArray(): ByteArray {
        return data
    }

    // Compares array contents rather than references
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DevicePayloadSize

        if (!data.contentEquals(other.data)) return false

        return true
    }

    /**
     * Uses the content hash so that instances that are equal under equals also hash alike.
     */
    override fun hashCode(): Int {
        return data.contentHashCode()
    }

    companion object {
        fun create() : DevicePayloadSize {
            return DevicePayloadSize()
        }
    }
}
