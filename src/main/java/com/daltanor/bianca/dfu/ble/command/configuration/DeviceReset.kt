/*
 * Packs a reset request into three bytes, transaction, profile and reset kind, in that fixed
 * order.
 */
package com.daltanor.bianca.dfu.ble.command.configuration

import com.daltanor.bianca.dfu.ble.interfaces.ICommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandResponse

data class DeviceReset(val transactionId: Byte = 0x00,
                       val profileId: Byte = 0x00,
                       val resetId: ResetId = ResetId.DeviceReset): ICommandResponse, ICommandRequest {
    companion object {
        fun create() = DeviceReset()
    }

    /**
     * Each constant carries its own byte for the request, so reordering constants changes nothing
     * sent.
     */
    enum class ResetId(val value: Byte) {
        DeviceReset(0x00),
        StorageReset(0x01),
        SubSection1Reset(0x02),
        SubSection2Reset(0x03),
        SubSection3Reset(0x04),
        ProfileReset(0x05)
    }

    /**
     * Converts the `DeviceReset` object to a ByteArray.
     *
     * @return The `ByteArray` representation of the `DeviceReset` object.
     */
    override fun toByteArray(): ByteArray {
        // With all defaults this yields 0x00, 0x00, 0x00.
        return byteArrayOf(transactionId, profileId, resetId.value)
    }
}
