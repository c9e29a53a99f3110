/*
 * Carries the device report as raw bytes, which serve as the request payload and as the parsed
 * reply.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.interfaces.ICommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandResponse

data class InterhapticsDeviceReport(
    val data: ByteArray = byteArrayOf(),
) : ICommandResponse, ICommandRequest {
    companion object {
        fun create() =
            InterhapticsDeviceReport()
    }

    /**
     * Decoded once, on first access, as UTF-8 text; malformed byte sequences become replacement
     * characters instead of throwing.
     */
    val report by lazy {
        data.toString(charset = Charsets.UTF_8)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InterhapticsDeviceReport

        return data.contentEquals(other.data)
    }

    override fun hashCode(): Int {
        return data.contentHashCode()
    }

    /**
     * Returns the backing array itself, so changes to it also change this report.
     */
    override fun toByteArray() = data
}
