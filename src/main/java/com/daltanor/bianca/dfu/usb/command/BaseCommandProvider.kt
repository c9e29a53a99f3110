package com.daltanor.bianca.dfu.usb.command

import at.favre.lib.bytes.Bytes
import com.daltanor.usbdfu.ByteArrayhelper

abstract class BaseCommandProvider<T : BaseCommandHeader> {
    // Strips the 8-byte header
    fun ByteArray.dropHeader() = takeLast((size - 8).coerceAtLeast(0)).toByteArray()

    fun providerCommand(
        headerProvider: T, content: ByteArray = byteArrayOf(), payloadSize: Int = PAYLOAD_SIZE
    ): ByteArray {
        // header, then content padded to the payload size, leaving two bytes for the checksum
        val header = headerProvider.getHeader()
        // Content is zero-padded so header + content + padding + 2 checksum bytes equals
        // payloadSize. Content longer than payloadSize - 10 (80 with the default) makes a negative
        // padding size and throws.
        val command = Bytes.wrap(header).append(
            Bytes.from(content, ByteArray(payloadSize - header.size - content.size - 2))
        )
        // Checksum covers header and padded content, before the trailing two bytes.
        val checkSum = ByteArrayhelper.getCheckSum(command.array().toMutableList())!!
        // Output length equals payloadSize, e.g. 90: 88 checksummed bytes, checksum, then 0.
        return command.append(byteArrayOf(checkSum, 0)).array()
    }

    companion object {
        private const val PAYLOAD_SIZE = 90
    }
}
