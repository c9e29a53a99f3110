/*
 * Forwards dead-zone reads and writes for an analog control to BaseDeviceManager and hands out a
 * CircularityConfigImpl bound to the same manager.
 */
package com.daltanor.bianca.model.device.impl

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControlIds
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerClasses
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.device.interfaces.CalibrationSupported

internal class CalibrationImpl(val usbDeviceManager: BaseDeviceManager) : CalibrationSupported {
    private var firmwareVersion: UsbDeviceEvent.FirmwareVersion.VersionInfo? = null
    override suspend fun getDeadZone(controllerClass: ControllerClasses, controlId: ControlIds): UsbDeviceEvent.DeadZone {
        return usbDeviceManager.getAnalogControlZones(controllerClass, controlId)
    }

    /**
     * range.toShort() keeps only the low 16 bits, so 500 is sent as 500 but 70000 arrives as 4464.
     */
    override fun setDeadZone(controllerClass: ControllerClasses, controlId: ControlIds, range: Int) {
        usbDeviceManager.setAnalogControlZones(controllerClass, controlId, range.toShort())
    }

    override suspend fun isDoubleDeadzonePreventionSupported(): Boolean {
        return true
    }

    /**
     * Builds a new CircularityConfigImpl on every call, and the instances share only the manager.
     */
    override suspend fun circularityConfigSupported(): CircularityConfigImpl {
        return CircularityConfigImpl(usbDeviceManager)
    }
}
