/*
 * Forwards analog-stick circularity reads and writes for one controller class and control id to
 * BaseDeviceManager without changing the arguments.
 */
package com.daltanor.bianca.model.device.impl

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.AnalogStickCircularityMode
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControlIds
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerClasses
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.device.interfaces.CircularityConfigSupported

internal class CircularityConfigImpl(val usbDeviceManager: BaseDeviceManager) : CircularityConfigSupported {
    /**
     * Suspends until the manager returns the configuration event. The mode is written separately
     * through setAnalogStickCircularityConfig, which returns nothing.
     */
    override suspend fun getAnalogStickCircularityConfig(controllerClass: ControllerClasses, controlId: ControlIds): UsbDeviceEvent.AnalogStickCircularityConfig {
        return usbDeviceManager.getAnalogStickCircularityConfig(controllerClass, controlId)
    }

    override fun setAnalogStickCircularityConfig(controllerClass: ControllerClasses, controlId: ControlIds, mode: AnalogStickCircularityMode) {
        usbDeviceManager.setAnalogStickCircularityConfig(controllerClass, controlId, mode)
    }
}
