package com.daltanor.bianca.dfu.ble.command.configuration

import com.daltanor.bianca.dfu.ble.interfaces.ICommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandResponse

/**
 * Three single-byte fields. toByteArray writes them in constructor order, and parseResponse reads
 * them back from the same positions.
 */
data class DeviceEditionInformation(val keyboardLayout: Byte = 0x00,
                                    val editionValue: Byte = 0x00,
                                    val firmwareId: Byte = 0x00): ICommandResponse, ICommandRequest {
    /**
     * create takes Ints but keeps only the low 8 bits, so 255 becomes -1 and 256 becomes 0.
     */
    companion object {
        /**
         * Creates a DeviceEditionInformation instance with the specified keyboard layout, edition value, and firmware ID.
         *
         * @param keyboardLayout The keyboard layout of the device. Default is 0.
         * @param editionValue The edition value of the device. Default is 0.
         * @param firmwareId The firmware ID of the device. Default is 0.
         *
         * @return A DeviceEditionInformation instance with the specified values.
         */
        fun create(keyboardLayout: Int = 0, editionValue: Int = 0, firmwareId: Int = 0) =
            DeviceEditionInformation(keyboardLayout.toByte(), editionValue.toByte(), firmwareId.toByte())

        /**
         * Parses a response byte array and returns a DeviceEditionInformation object.
         *
         * @param response The response byte array containing the device edition information.
         * @return The parsed DeviceEditionInformation object, or null if the response is invalid.
         */
        fun parseResponse(response: ByteArray): DeviceEditionInformation? {
            // A response shorter than three bytes gives null. Any bytes after the third are
            // ignored.
            if (response.size < 3) return null

            val layout = response[0]
            val editionValue = response[1]
            val firmwareId = response[2]

            return DeviceEditionInformation(layout, editionValue, firmwareId)
        }
    }

    /**
     * Converts the DeviceEditionInformation object to a byte array.
     *
     * @return The byte array representation of the DeviceEditionInformation object.
     */
    override fun toByteArray(): ByteArray {
        // This order must match parseResponse: layout at index 0, edition at 1, firmware id at 2.
        return byteArrayOf(keyboardLayout, editionValue, firmwareId)
    }
}
