/*
 * Forwards basic device queries and settings straight to BaseDeviceManager, including PID, serial
 * number, hardware version, edition, controller lock and active profile. The suspend getters
 * return its UsbDeviceEvent results unchanged, and the setters pass their argument through without
 * checking it.
 */
package com.daltanor.bianca.model.device.impl

import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.device.interfaces.BasicOperationsSupported

internal class BasicOperationsImpl(val usbDeviceManager: BaseDeviceManager) : BasicOperationsSupported {

    override fun setupControllerWhenConnected() {
    }

    /**
     * Returns false without asking the device, so every PID is reported as not valid for a
     * firmware update.
     */
    override suspend fun isValidDevicePIDForFirmwareUpdate(): Boolean {
        return false
    }

    override suspend fun getDevicePid(): UsbDeviceEvent.GetDevicePid {
        return usbDeviceManager.getDevicePID()
    }

    override suspend fun getSerialNumber(): UsbDeviceEvent.SerialNumber {
        return usbDeviceManager.getSerialNumber()
    }

    override suspend fun getDeviceHWVersionID(): UsbDeviceEvent.DeviceHWVersionID {
        return usbDeviceManager.getDeviceHWVersionID()
    }

    override suspend fun getHardwareEdition(): UsbDeviceEvent.GetDeviceEdition? {
        return usbDeviceManager.getHardwareEdition()
    }

    override suspend fun getLockControllerState(): UsbDeviceEvent.LockController {
        return usbDeviceManager.getLockControllerState()
    }

    override fun setLockController(enabled: Boolean) {
        usbDeviceManager.setLockController(enabled)
    }

    override suspend fun getActiveProfile(): UsbDeviceEvent.ProfileId {
        return usbDeviceManager.getActiveProfile()
    }
    override fun setActiveProfile(id: Int){
        usbDeviceManager.setActiveProfile(id)
    }
    /**
     * Fixed at false for this implementation rather than read from the device.
     */
    override val isXInputPlusSupported: Boolean = false
}
