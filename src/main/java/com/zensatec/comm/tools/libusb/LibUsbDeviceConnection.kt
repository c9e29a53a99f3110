package com.zensatec.comm.tools.libusb

import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbRequest
import com.zensatec.comm.constant.UsbUseApiType
import java.util.concurrent.TimeoutException

/**
 * This class related Wrapper Android Native UsbDeviceConnection Methods
 */
class LibUsbDeviceConnection(private var mUsbDeviceConnection: UsbDeviceConnection?,
                             private var apiType: Int = UsbUseApiType.USB_USE_ANDROID_SYS_API.ordinal) {
    /**
     * Field for libusb context
     */
    private var mNativeContext: Long = 0
    /**
     * Cached wrapper for the system-API requestWait paths; requestWait reuses it when the platform
     * returns the same UsbRequest.
     */
    private var usbRequest:LibUsbRequest? = null
    private val mLock = Any()
    fun getUsbDeviceConnection(): UsbDeviceConnection? {
        return mUsbDeviceConnection
    }

    fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, length: Int, timeout: Int): Int {
        return bulkTransfer(endpoint, buffer, 0, length, timeout)
    }

    fun controlTransfer(requestType: Int, request: Int, value: Int, index: Int, buffer: ByteArray, length: Int, timeout: Int): Int {
        return controlTransfer(requestType, request, value, index, buffer, 0, length, timeout);
    }
    fun requestWait():LibUsbRequest? {
        if (mUsbDeviceConnection == null){
            return null
        }
        if (isLibUsbApi()){
            var request: LibUsbRequest? = null
            try {
                // Waits with -1 here, while requestWait(timeout) rejects negative values; a
                // TimeoutException is swallowed and null is returned.
                request = nativeRequestWait(-1)
            }catch (e:TimeoutException){

            }
            if (request != null) {
                request.dequeue(false)
            }
            return request
        }else{
            val usbRequest = mUsbDeviceConnection?.requestWait()
            if (usbRequest == null) {
                return null
            }
            // When the platform returns the request already wrapped, the cached wrapper is
            // returned again; otherwise a new wrapper replaces the cache.
            if(usbRequest == this.usbRequest?.usbRequest){
                this.usbRequest?.usbRequest = usbRequest
            }else{
                this.usbRequest = LibUsbRequest(usbRequest)
            }
            return this.usbRequest
        }

    }
    /**
     * Writes `length` bytes from `buffer` starting at
     * position `offset` to an endpoint. For
     * output endpoints, this is an outgoing write operation. For input
     * endpoints, this is an incoming read operation.
     *
     * @param offset the index of the first byte in the buffer to send
     * @param endpoint the endpoint for this transaction
     * @param buffer the buffer containing the bytes to write, or will store the bytes that are read
     * @param length the length of the data to send or receive
     * @param timeout in milliseconds, 0 is infinite
     * @return length of actually transferred data
     */
    fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, offset: Int, length: Int, timeout: Int): Int {
        // close() nulls the connection, so every call after it returns -1 here.
        if (mUsbDeviceConnection == null){
            return -1
        }
        if (!isLibUsbApi()){
            return mUsbDeviceConnection!!.bulkTransfer(endpoint, buffer, offset, length, timeout)
        }else{
            // Bounds are checked against the full length before it is capped below.
            checkBounds(buffer, offset, length)
            // One call moves at most 16384 bytes: a 40000-byte request transfers at most 16384, so
            // callers loop on the returned count.
            val max = 16384
            var len = length
            if(len > max){
                len = max
            }
            // Only interrupt endpoints take the interrupt path; every other endpoint type falls
            // back to the bulk request.
            when(endpoint.type){
                UsbConstants.USB_ENDPOINT_XFER_BULK -> {
                    return nativeBulkRequest(endpoint.address, buffer, offset, len, timeout)
                }
                UsbConstants.USB_ENDPOINT_XFER_INT -> {
                    return nativeInterruptRequest(endpoint.address, buffer, offset, len, timeout)
                }
                else -> {
                    return nativeBulkRequest(endpoint.address, buffer, offset, len, timeout)
                }
            }
        }

    }

    /**
     * Performs a control transaction on endpoint zero for this device.
     * The direction of the transfer is determined by the request type.
     * If requestType &amp; [UsbConstants.USB_ENDPOINT_DIR_MASK] is
     * [UsbConstants.USB_ENDPOINT_DIR_OUT], then the transfer is a write,
     * and if it is [UsbConstants.USB_ENDPOINT_DIR_IN], then the transfer
     * is a read.
     *
     * @param requestType the request type for this transaction
     * @param request the request ID for this transaction
     * @param value the value field for this transaction
     * @param index the index field for this transaction
     * @param buffer the buffer for data portion of transaction
     * @param length the length of the data portion of the transaction
     * @param timeout in milliseconds
     * @return length of data transferred (or zero) for success.
     */
    fun controlTransfer(requestType: Int, request: Int, value: Int, index: Int, buffer: ByteArray, offset: Int, length: Int, timeout: Int): Int {
        if (mUsbDeviceConnection == null){
            return -1
        }
        if (!isLibUsbApi()) {
            return mUsbDeviceConnection!!.controlTransfer(requestType,
                request,
                value,
                index,
                buffer,
                offset,
                length,
                timeout)
        } else {
            // Control transfers are passed through uncapped, unlike bulkTransfer.
            checkBounds(buffer, offset, length)
            return nativeControlRequest(requestType,
                request,
                value,
                index,
                buffer,
                offset,
                length,
                timeout)
        }

    }

    @Throws(TimeoutException::class)
    fun requestWait(timeout: Long):LibUsbRequest? {
        if (mUsbDeviceConnection == null){
            return null
        }
        if (!isLibUsbApi()){
            val usbRequest = mUsbDeviceConnection?.requestWait(timeout)
            if (usbRequest == null) {
                return null
            }
            if(usbRequest == this.usbRequest?.usbRequest){
                this.usbRequest?.usbRequest = usbRequest
            }else{
                this.usbRequest = LibUsbRequest(usbRequest)
            }
            return this.usbRequest
        }else{
            // toInt keeps only the low 32 bits: 4294967295 becomes -1 and is rejected, and 0 is
            // accepted.
            val timeOut: Int = timeout.toInt()
            if (timeOut < 0) {
                throw IllegalArgumentException("timeout")
            }
            val request:LibUsbRequest? = nativeRequestWait(timeOut.toLong())
            if (request != null) {
                request.dequeue(true);
            }
            return request
        }


    }

    /**
     * Checks that the buffer, start, and length are consistent.
     */
    private fun checkBounds(buffer: ByteArray, start: Int, length: Int) {
        val bufferLength = buffer.size
        // An empty range at the end passes, e.g. start 10 and length 0 on a 10-byte buffer.
        if (!(length >= 0 && start >= 0 && start + length <= bufferLength)) {
            throw IllegalArgumentException("Buffer start or length out of bounds.")
        }
    }

    private external fun nativeBulkRequest(endpoint: Int, buffer: ByteArray?, offset: Int, length: Int, timeout: Int): Int
    private external fun nativeClaimInterface(interfaceID: Int, force: Boolean): Boolean
    private external fun nativeControlRequest(requestType: Int, request: Int, value: Int, index: Int, buffer: ByteArray?, offset: Int, length: Int, timeout: Int): Int
    private external fun nativeInterruptRequest(endpoint: Int, buffer: ByteArray?, offset: Int, length: Int, timeout: Int): Int
    private external fun nativeIsOpen(): Boolean
    private external fun nativeReleaseInterface(interfaceID: Int): Boolean
    @Throws(TimeoutException::class)
    private external fun nativeRequestWait(timeout: Long): LibUsbRequest?
    private external fun nativeResetDevice(): Boolean
    private external fun nativeSetConfiguration(configurationID: Int): Boolean
    private external fun nativeSetFD(fd: Int): Boolean
    private external fun nativeSetInterface(interfaceID: Int, alternateSetting: Int): Boolean

    /**
     * Always read from the platform connection, even in libusb mode; null after close().
     */
    val rawDescriptors:ByteArray?
        get() = mUsbDeviceConnection?.rawDescriptors
    val usbUseApiType: Int
        get() {
            return apiType
        }

    /**
     * Cancels the given request if the connection is open.
     *
     * @param request the libusbrequest to cancel
     * @return true if cancelation succeeded
     */
    fun cancelRequest(request: LibUsbRequest): Boolean {
        // Shares mLock with close() and setFD(), so cancelling cannot interleave with closing.
        synchronized(mLock) { return if (!isOpen){
            false
        }else{
            request.cancelIfOpen()
        }
        }

    }

    /**
     * see [UsbDeviceConnection.claimInterface].
     */
    fun claimInterface(intf: UsbInterface, force: Boolean): Boolean {
        if (mUsbDeviceConnection == null){
            return false
        }
        if (!isLibUsbApi()){
            // The libusb path passes only the interface id; the alternate setting is applied only
            // by setInterface.
            return mUsbDeviceConnection?.claimInterface(intf, force)!!
        }else{
            return nativeClaimInterface(intf.id, force)
        }

    }

    /**
     * Closes the platform connection if one is held, even when the native side reports it not open.
     */
    fun close() {
        // Nulling the field after closing makes every later call take its no-connection early
        // return.
        synchronized(mLock) {
            if (mUsbDeviceConnection != null){
                mUsbDeviceConnection?.close()
                mUsbDeviceConnection = null
            }
        }
    }

    fun isLibUsbApi():Boolean{
        return apiType == UsbUseApiType.USB_USE_LIB_USB_API.ordinal
    }

    /**
     * Return connection open state.
     *
     * @return The Open state.
     */
    val isOpen: Boolean
        get() {
            // A descriptor of 0 or less counts as closed; in libusb mode the native side must also
            // report open.
            if (mUsbDeviceConnection != null && mUsbDeviceConnection!!.getFileDescriptor() > 0) {
                if (!isLibUsbApi() || nativeIsOpen()){
                    return true
                }
            }
            return false
        }

    /**
     * see [UsbDeviceConnection.releaseInterface].
     */
    fun releaseInterface(intf: UsbInterface): Boolean {
        if (mUsbDeviceConnection == null){
            return false
        }
        if (!isLibUsbApi()){
            return mUsbDeviceConnection?.releaseInterface(intf)!!
        }else{
            return nativeReleaseInterface(intf.id)
        }
    }

    /**
     * see [UsbDeviceConnection.setConfiguration].
     */
    fun setConfiguration(configuration: UsbConfiguration): Boolean {
        if (mUsbDeviceConnection == null){
            return false
        }
        if (!isLibUsbApi()){
            return mUsbDeviceConnection?.setConfiguration(configuration)!!
        }else{
            return nativeSetConfiguration(configuration.getId())
        }

    }

    /**
     * Set send a file descriptor to jni if libusb API
     */
    fun setFD(fd: Int):Boolean {
        // In system-API mode the descriptor is only checked for being above 0, the same test
        // isOpen uses.
        if (!isLibUsbApi()) {
            return fd > 0
        }
        synchronized(mLock) { return if (fd <= 0) {
            false
        } else {
           nativeSetFD(fd)
        }
        }
    }

    /**
     * see [UsbDeviceConnection.setInterface].
     */
    fun setInterface(intf: UsbInterface): Boolean {
        if (mUsbDeviceConnection == null){
            return false
        }
        if (!isLibUsbApi()){
            return mUsbDeviceConnection?.setInterface(intf)!!
        }else{
            return nativeSetInterface(intf.getId(), intf.getAlternateSetting())
        }

    }

    /**
     * Replaces the wrapper that system-mode requestWait compares returned requests against.
     */
    fun setLibUsbRequest(usbRequest: LibUsbRequest) {
        this.usbRequest = usbRequest
    }

    /**
     * Later calls switch backend immediately; the cached request wrapper is kept as is.
     */
    fun setUsbUseApiType(usbUseApiType: UsbUseApiType) {
        this.apiType = usbUseApiType.ordinal
    }
}
