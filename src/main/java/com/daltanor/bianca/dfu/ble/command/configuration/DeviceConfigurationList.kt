package com.daltanor.bianca.dfu.ble.command.configuration

import com.daltanor.bianca.dfu.ble.interfaces.ICommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandResponse

/**
 * Holds raw bytes with no fixed layout. Equality and hashing are overridden because a data class
 * would otherwise compare the array by reference, not by its contents.
 */
data class DeviceConfigurationList(val data: ByteArray = byteArrayOf()): ICommandResponse, ICommandRequest {
    companion object {
        fun create() = DeviceConfigurationList(byteArrayOf())
    }

    /**
     * Converts this DeviceConfigurationList to a byte array.
     *
     * @return The byte array representation of the DeviceConfigurationList.
     */
    override fun toByteArray(): ByteArray = data

    /**
     * A string representation of the `DeviceConfigurationList` object.
     *
     * The returned string is formatted as `"DeviceConfigurationList(data=[...])"`,
     * where `[...]` represents the contents of the `data` ByteArray.
     *
     * @return A string representation of the `DeviceConfigurationList` object.
     */
    override fun toString(): String = "DeviceConfigurationList(data=${data.contentToString()})"

    /**
     * Compares this DeviceConfigurationList with another object for equality.
     *
     * @param other The object to compare with.
     * @return true if the objects are equal, false otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An object of any other class, or null, is never equal.
        if (javaClass != other?.javaClass) return false

        other as DeviceConfigurationList

        // Two instances holding the same bytes in different arrays are equal. hashCode uses the
        // same contents, so hashed collections stay consistent.
        return data.contentEquals(other.data)
    }

    /**
     * Calculates the hash code for this object.
     *
     * The hash code is calculated based on the contents of the `data` ByteArray.
     *
     * @return The hash code for this object.
     */
    override fun hashCode(): Int = data.contentHashCode()
}
