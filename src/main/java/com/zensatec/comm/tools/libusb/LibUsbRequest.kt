package com.zensatec.comm.tools.libusb

import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbRequest
import java.nio.ByteBuffer

/**
 * Wraps an Android [UsbRequest] so that LibUsbDeviceConnection can hand the same type back from
 * either backend. [buffer] holds the bytes of the last completed transfer.
 */
class LibUsbRequest(var usbRequest: UsbRequest) {
    private var lastBuffer: ByteBuffer? = null
    private var connection: LibUsbDeviceConnection? = null

    /** The backing array of the buffer last queued: after the transfer completes, its data. */
    val buffer: ByteArray
        get() = lastBuffer?.array() ?: ByteArray(0)

    val endpoint: UsbEndpoint?
        get() = usbRequest.endpoint

    var clientData: Any?
        get() = usbRequest.clientData
        set(value) {
            usbRequest.clientData = value
        }

    fun initialize(connection: LibUsbDeviceConnection, endpoint: UsbEndpoint): Boolean {
        val deviceConnection = connection.getUsbDeviceConnection() ?: return false
        this.connection = connection
        return usbRequest.initialize(deviceConnection, endpoint)
    }

    /**
     * Queues a transfer of length bytes; with no buffer given, one of the endpoint's packet size
     * is made.
     */
    fun queue(buffer: ByteBuffer?, length: Int): Boolean {
        val size = if (length > 0) length else endpoint?.maxPacketSize ?: 0
        val target = buffer ?: ByteBuffer.allocate(size)
        lastBuffer = target
        @Suppress("DEPRECATION")
        return usbRequest.queue(target, size)
    }

    /**
     * Marks the completed transfer as taken: the buffer is rewound so it is read from its start.
     * The flag picks the error a native dequeue raises; the Android request raises none.
     */
    fun dequeue(useBufferOverflowInsteadOfIllegalArg: Boolean) {
        lastBuffer?.rewind()
    }

    fun cancel(): Boolean = usbRequest.cancel()

    fun cancelIfOpen(): Boolean = if (connection?.isOpen != false) cancel() else false

    fun close() {
        lastBuffer = null
        usbRequest.close()
    }
}
