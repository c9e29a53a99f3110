/*
 * Holds four one-byte capability fields and serves as both the request payload and the parsed
 * reply. The bytes go out and come back in a fixed order: information, configuration,
 * flashRegions, lighting.
 */
package com.daltanor.bianca.dfu.ble.command.information

import com.daltanor.bianca.dfu.ble.interfaces.ICommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandResponse

data class DeviceCapabilityList(
    val information: Byte = 0,
    val configuration: Byte = 0,
    val flashRegions: Byte = 0,
    val lighting: Byte = 0,
) : ICommandResponse, ICommandRequest {
    /**
     * The order here must match the indices parseResponse reads, or fields would swap on a round
     * trip.
     */
    override fun toByteArray(): ByteArray {
        return byteArrayOf(
            information,
            configuration,
            flashRegions,
            lighting
        )
    }

    companion object {
        /**
         * toByte keeps only the low 8 bits, so out-of-range Ints wrap; for example 300 becomes 44
         * and 200 becomes -56.
         */
        fun create(
            information: Int = 0,
            configuration: Int = 0,
            flashRegions: Int = 0,
            lighting: Int = 0,
        ) : DeviceCapabilityList {
            return DeviceCapabilityList(
                information.toByte(),
                configuration.toByte(),
                flashRegions.toByte(),
                lighting.toByte()
            )
        }

        fun parseResponse(response: ByteArray): DeviceCapabilityList? {
            // Replies shorter than four bytes give null, and any bytes after the fourth are
            // ignored.
            return if (response.size < 4)
                null
            else DeviceCapabilityList(
                response[0],
                response[1],
                response[2],
                response[3],
            )
        }
    }
}
