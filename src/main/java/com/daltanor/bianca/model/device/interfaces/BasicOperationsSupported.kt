/*
 * Declares the core controller operations: suspend getters that wait for a typed UsbDeviceEvent
 * reply, plain setters that return nothing to wait on, and a setup hook to run once the controller
 * is connected.
 */
package com.daltanor.bianca.model.device.interfaces

import com.daltanor.bianca.manager.UsbDeviceEvent

interface BasicOperationsSupported {

    fun setupControllerWhenConnected()
    suspend fun getSerialNumber(): UsbDeviceEvent.SerialNumber
    suspend fun getActiveProfile(): UsbDeviceEvent.ProfileId
    fun setActiveProfile(id: Int)
    suspend fun getLockControllerState(): UsbDeviceEvent.LockController
    fun setLockController(enabled: Boolean)
    suspend fun getDeviceHWVersionID(): UsbDeviceEvent.DeviceHWVersionID
    suspend fun getDevicePid(): UsbDeviceEvent.GetDevicePid
    suspend fun getHardwareEdition(): UsbDeviceEvent.GetDeviceEdition?
    suspend fun isValidDevicePIDForFirmwareUpdate(): Boolean
    val isXInputPlusSupported: Boolean
}
