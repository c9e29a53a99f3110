/*
 * Wraps a raw byte array for the transmission-key request and reply, defaulting to six zero bytes.
 * Equality and hashing go by the array contents.
 */
package com.daltanor.bianca.dfu.ble.command.information

import com.daltanor.bianca.dfu.ble.interfaces.ICommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandResponse

data class DeviceTransmissionKey(
    val data: ByteArray = ByteArray(6)
) : ICommandResponse, ICommandRequest {
    /**
     * Returns the stored array, not a copy, so any writes to it show up in this object.
     */
    override fun toByteArray(): ByteArray {
        return data
    }

    // Compares array contents rather than references
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeviceTransmissionKey

        return data.contentEquals(other.data)
    }

    /**
     * Hashes by content to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return data.contentHashCode()
    }

    companion object {
        fun create() : DeviceTransmissionKey {
            return DeviceTransmissionKey()
        }
    }
}
