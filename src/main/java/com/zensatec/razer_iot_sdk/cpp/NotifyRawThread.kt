/*
 * Runs a read loop on the shared notify request in Razer_USB_SDK. Each pass queues a fresh buffer,
 * blocks in requestWait and turns a matching completion into a hex "NotifyButtonID" callback. Any
 * exit produces one final callback with UsbCommandReadFail. That exit can be a closed device, the
 * stop flag, thread interruption, a nulled request, a failed queue, a null wait or an exception.
 * The exit then cancels, closes and clears the request and clears mNotifyRawThread.
 */
package com.zensatec.razer_iot_sdk.cpp

import com.zensatec.comm.tools.libusb.LibUsbRequest
import com.zensatec.razer_iot_sdk.enums.CmdStatus
import com.zensatec.razer_iot_sdk.enums.UsbState
import com.zensatec.razer_iot_sdk.tools.Convert

import java.nio.ByteBuffer

import org.json.JSONObject

/**
 * Reads notify packets from the raw USB endpoint and forwards them as "NotifyButtonID" callbacks
 * until the device closes or the thread is interrupted.
 */
class NotifyRawThread :Thread(){

    override fun run() {
        super.run()
        try {
            // Clears the stop flag on entry, so a stop set before this run started is discarded.
            Razer_USB_SDK.mNotifyRawInterrupted.set(false)
            while (Razer_USB_SDK.usb.isOpen
                && !Razer_USB_SDK.mNotifyRawInterrupted.get()
                && !interrupted()
                && Razer_USB_SDK.usbRequestNotifyRaw.get() != null
            ) {
                // A null endpoint throws here; the catch below routes it to the cleanup path.
                val maxPacketSize = Razer_USB_SDK.usbRequestNotifyRaw.get()?.endpoint?.maxPacketSize!!
                val inBuff = ByteBuffer.allocate(maxPacketSize)
                if (!(Razer_USB_SDK.usbRequestNotifyRaw.get() as LibUsbRequest).queue(
                        inBuff,
                        maxPacketSize
                    )
                ) {
                    break
                }
                val response = Razer_USB_SDK.usb.requestWait() ?: break
                // The whole zero-filled backing array, maxPacketSize long, is converted regardless
                // of how many bytes arrived.
                val bytesUsed = inBuff.array()
                // Completions for any other request are skipped and the loop queues again.
                if (response.clientData == Razer_USB_SDK.usbRequestNotifyRaw.get()) {
                    val data = JSONObject()
                    data.put("CommandName", "NotifyButtonID")
                    data.put("CommandData", Convert.HexToString(bytesUsed))
                    // CommandSuccessful's ordinal is 2.
                    data.put("Status", CmdStatus.CommandSuccessful.ordinal)
                    Razer_USB_SDK.callBack(data)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached on every exit, including a requested stop, so listeners always see
        // UsbCommandReadFail (ordinal 6) with empty data.
        val data = JSONObject()
        data.put("CommandName", "NotifyButtonID")
        data.put("CommandData", "")
        data.put("Status", UsbState.UsbCommandReadFail.ordinal)
        Razer_USB_SDK.callBack(data)
        Razer_USB_SDK.usbRequestNotifyRaw.get()?.cancel()
        Razer_USB_SDK.usbRequestNotifyRaw.get()?.close()
        Razer_USB_SDK.usbRequestNotifyRaw.set(null)
        Razer_USB_SDK.mNotifyRawThread = null
    }

}
