package com.daltanor.bianca.dfu.ble.command.configuration

import com.daltanor.bianca.dfu.ble.interfaces.ICommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandResponse

/**
 * The default is 15 zero bytes. Other lengths are accepted and sent unchanged by toByteArray.
 */
data class DeviceSerialNumber(val data: ByteArray = ByteArray(15) { 0x00 }): ICommandResponse, ICommandRequest {
    companion object {
        fun create() = DeviceSerialNumber()
        fun parseResponse(response: ByteArray): DeviceSerialNumber {
            response.let {
                // A response shorter than 15 bytes gives the zero-filled default instead of null.
                if (it.size < 15) return DeviceSerialNumber()
                // A response of 15 bytes or more is kept whole, not trimmed to 15, and the array
                // is stored without copying.
                return DeviceSerialNumber(response)
            }
        }
    }

    /**
     * Converts the DeviceSerialNumber object to a ByteArray representation.
     *
     * @return The ByteArray representation of the DeviceSerialNumber object.
     */
    override fun toByteArray(): ByteArray = data

    /**
     * Returns a string representation of the DeviceSerialNumber object.
     *
     * @return A string representation of the DeviceSerialNumber object.
     */
    override fun toString(): String {
        return "DeviceSerialNumber(data=${data.contentToString()})"
    }

    /**
     * Overrides the equals method to compare two DeviceSerialNumber objects for equality.
     *
     * @param other The object to compare with.
     * @return true if the two objects are equal, false otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeviceSerialNumber

        // Compares contents, so equal serials in separate arrays match. hashCode also uses the
        // contents.
        return data.contentEquals(other.data)
    }

    /**
     * Calculates the hash code for this object based on the content of the data array.
     *
     * @return The hash code for this object.
     */
    override fun hashCode(): Int {
        return data.contentHashCode()
    }
}
