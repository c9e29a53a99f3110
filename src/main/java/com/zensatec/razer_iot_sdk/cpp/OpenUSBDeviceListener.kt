/*
 * Turns USB connection events into SDK callbacks and wakes threads blocked on the shared lock
 * objects. Each bootloader flag is written inside its own monitor before notifyAll, so a woken
 * waiter rechecking it under that lock sees the new value. On success, the listener initializes
 * the interface, claims interfaces and runs the feature setups on the same arg object. In
 * bootloader mode, the UsbConnect and UsbDisconnect callbacks are suppressed.
 */
package com.zensatec.razer_iot_sdk.cpp

import android.content.Context
import android.hardware.usb.UsbDevice

import com.zensatec.comm.interfs.IUsbConnectListener
import com.zensatec.razer_iot_sdk.cfg.usb.IS_BOOTLOADER
import com.zensatec.razer_iot_sdk.enums.ProduceType
import com.zensatec.razer_iot_sdk.enums.UsbState

import org.json.JSONObject

/**
 * Reports USB connection events to the SDK callbacks and wakes threads waiting on the bootloader,
 * DFU and outer result locks.
 */
class OpenUSBDeviceListener(
    private val arg: JSONObject,
    private val produceType: ProduceType,
    private val devKey: String,
    private val context: Context
) : IUsbConnectListener {

    /**
     * Reports UsbFailToConnect (ordinal 1) with an empty object, clears both bootloader flags, and
     * wakes all four waiters.
     */
    override fun onConnectFail() {
        Razer_USB_SDK.callBack(UsbState.UsbFailToConnect.ordinal, JSONObject())
        synchronized(Razer_USB_SDK.mWaitBootloaderConnected) {
            Razer_USB_SDK.isBootloaderConnect.set(false)
            Razer_USB_SDK.mWaitBootloaderConnected.notifyAll()
        }
        synchronized(Razer_USB_SDK.mWaitBootloaderAction) {
            Razer_USB_SDK.isBootloaderAttached.set(false)
            Razer_USB_SDK.mWaitBootloaderAction.notifyAll()
        }
        // The DFU waiter is woken without any flag change.
        synchronized(Razer_USB_SDK.mWaitDfuUpdateOver) { Razer_USB_SDK.mWaitDfuUpdateOver.notifyAll() }
        Razer_LOG_SDK.LOGI(
            "USB",
            "host =(PID:\"${Razer_USB_SDK.usb.pid}\",VID:\"${Razer_USB_SDK.usb.vid}\")"
                    +",funcName = \"onConnectFail\", context = "+
                    "$context,"
                    +"ProduceType = $produceType"
        )
        // The outer result waiter is woken last, after the callback and log.
        synchronized(Razer_USB_SDK.mWaitSdkOuterOnResult) { Razer_USB_SDK.mWaitSdkOuterOnResult.notifyAll() }
    }

    /**
     * This path never notifies mWaitSdkOuterOnResult or the DFU and attach waiters.
     */
    override fun onConnectSuccess(usbDevice: UsbDevice?) {
        // On init failure the device is closed and arg, marked IsConfigUsbTransfer false, becomes
        // the failure payload; no waiter is notified.
        if (!Razer_USB_SDK.initInterface(usbDevice,arg,produceType,devKey)) {
            Razer_USB_SDK.usb.close()
            arg.put("IsConfigUsbTransfer", false)
            Razer_USB_SDK.callBack(UsbState.UsbFailToConnect.ordinal, arg)
            return
        }
        // Interfaces are claimed before the four feature setups, which run in this order on the
        // same arg.
        Razer_USB_SDK.usb.claimInterfaceHashtable()
        Razer_USB_SDK.protocol25Feature(arg)
        Razer_USB_SDK.notifyRawFeature(arg)
        Razer_USB_SDK.sendRawFeature(arg)
        Razer_USB_SDK.interHapticFeature(arg)
        // The connect flag is set and its waiter woken in both normal and bootloader mode.
        synchronized(Razer_USB_SDK.mWaitBootloaderConnected) {
            Razer_USB_SDK.isBootloaderConnect.set(true)
            Razer_USB_SDK.mWaitBootloaderConnected.notifyAll()
        }
        // In bootloader mode this returns before the UsbConnect callback and the log.
        if (Razer_USB_SDK.mIsBootloader.get()) {
            return
        }
        // Sends UsbConnect (ordinal 0), with arg as the payload.
        Razer_USB_SDK.callBack(UsbState.UsbConnect.ordinal, arg)
        Razer_LOG_SDK.LOGI(
            "USB",
            "host =(PID:\"${Razer_USB_SDK.usb.pid}\",VID:\"${Razer_USB_SDK.usb.vid}\"),"
                    +"funcName = \"onConnectSuccess\", "
                    +"context = $context,"
                    +"ProduceType = $produceType"
        )
    }

    override fun onDisConnected() {
        synchronized(Razer_USB_SDK.mWaitBootloaderConnected) {
            Razer_USB_SDK.isBootloaderConnect.set(false)
            Razer_USB_SDK.mWaitBootloaderConnected.notifyAll()
        }
        Razer_LOG_SDK.LOGI(
            "USB",
            "host =(PID:\"${Razer_USB_SDK.usb.pid}\",VID:\"${Razer_USB_SDK.usb.vid}\"),"
                    +"funcName = \"onDisConnected\", "
                    +"context = $context,"
                    +"ProduceType = $produceType"
        )
        // The DFU waiter is woken only in bootloader mode when the current PID/VID pass
        // IS_BOOTLOADER.
        if (Razer_USB_SDK.mIsBootloader.get()
            && IS_BOOTLOADER(Razer_USB_SDK.usb.pid, Razer_USB_SDK.usb.vid)
        ) {
            synchronized(Razer_USB_SDK.mWaitDfuUpdateOver) { Razer_USB_SDK.mWaitDfuUpdateOver.notifyAll() }
        }
        // UsbDisconnect (ordinal 2) is reported only outside bootloader mode.
        if (!Razer_USB_SDK.mIsBootloader.get()) {
            Razer_USB_SDK.callBack(UsbState.UsbDisconnect.ordinal, JSONObject())
        }
        // The outer result waiter is woken on every disconnect.
        synchronized(Razer_USB_SDK.mWaitSdkOuterOnResult) { Razer_USB_SDK.mWaitSdkOuterOnResult.notifyAll() }
    }

}
