/*
 * Declares how the app tracks a USB-attached controller: attach and detach notifications,
 * listeners for controller state and USB events, and connecting to a device by product id and
 * vendor id.
 */
package com.daltanor.bianca.model

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.model.device.ControllerDevice

interface IControllerManager {

    val attachedController: ControllerDevice

    val razerController: ControllerDevice.RazerDevice?

    fun onUsbDeviceAttached(pid: Int, vid: Int, productName: String)

    fun onUsbDeviceDetached()

    fun registerControllerStateCallback(callback: ControllerStateCallback)

    fun unregisterControllerStateCallback(callback: ControllerStateCallback)

    fun registerUsbEventCallbacks(
        callback: UsbEventCallback,
        vararg types: UsbDeviceEvent.UsbDeviceEventFactory
    )

    fun unregisterUsbEventCallback(callback: UsbEventCallback)

    fun startConnect(requestPermission: Boolean, pid: Int, vid: Int): Result<Unit>

    fun registerUsbEventCallbacksAndConnect(
        requestPermission: Boolean,
        pid: Int,
        vid: Int,
        callback: UsbEventCallback,
        vararg types: UsbDeviceEvent.UsbDeviceEventFactory
    ): Result<Unit> {
        // Registers the callback before connecting so it is in place when startConnect runs. The
        // registration stays whatever Result startConnect returns.
        registerUsbEventCallbacks(callback, *types)
        return startConnect(requestPermission, pid, vid)
    }

    /**
     * Every method has an empty default body, so listeners override only the events they handle.
     */
    interface ControllerStateCallback {
        fun onNexusButtonShortPressed() {}

        fun onShareButtonShortPressed() {}

        fun onShareButtonLongPressed() {}

        fun onControllerConnectStateChanged(controllerDevice: ControllerDevice, isConnected: Boolean) {}

        fun onControllerChanged(controllerDevice: ControllerDevice) {}
    }
}
