/*
 * Models a four-part firmware version as signed bytes, used both as the request payload and as the
 * parsed reply. Bytes are sent and read in the order major, minor, internal, reserved, and
 * toString joins them with dots.
 */
package com.daltanor.bianca.dfu.ble.command.information

import com.daltanor.bianca.dfu.ble.interfaces.ICommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandResponse

data class DeviceFirmwareVersion(
    val major: Byte = 0,
    val minor: Byte = 0,
    val internal: Byte = 0,
    val reserved: Byte = 0,
) : ICommandResponse, ICommandRequest {
    override fun toByteArray(): ByteArray {
        return byteArrayOf(
            major,
            minor,
            internal,
            reserved
        )
    }

    override fun toString() : String {
        return "$major.$minor.$internal.$reserved"
    }

    companion object {
        /**
         * Each Int is narrowed to its low 8 bits, so 256 becomes 0.
         */
        fun create(
            major: Int = 0,
            minor: Int = 0,
            internal: Int = 0,
            reserved: Int = 0,
        ) : DeviceFirmwareVersion {
            return DeviceFirmwareVersion(
                major.toByte(),
                minor.toByte(),
                internal.toByte(),
                reserved.toByte()
            )
        }

        fun parseResponse(response: ByteArray): DeviceFirmwareVersion? {
            // Needs at least four bytes, otherwise null; extra trailing bytes are dropped.
            return if (response.size < 4)
                null
            else DeviceFirmwareVersion(
                response[0],
                response[1],
                response[2],
                response[3]
            )
        }
    }
}
