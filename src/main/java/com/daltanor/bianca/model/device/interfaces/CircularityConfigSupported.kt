/*
 * Sets and reads an analog stick's circularity mode per control and controller class, with ANDROID
 * as the default class; the getter suspends for the device reply and yields a nullable event.
 */
package com.daltanor.bianca.model.device.interfaces

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.manager.UsbDeviceEvent

interface CircularityConfigSupported {
    fun setAnalogStickCircularityConfig(
        controllerClass: ControllerCommandProvider.ControllerClasses = ControllerCommandProvider.ControllerClasses.ANDROID,
        controlId: ControllerCommandProvider.ControlIds,
        mode: ControllerCommandProvider.AnalogStickCircularityMode
    )

    suspend fun getAnalogStickCircularityConfig(
        controllerClass: ControllerCommandProvider.ControllerClasses = ControllerCommandProvider.ControllerClasses.ANDROID,
        controlId: ControllerCommandProvider.ControlIds,
    ): UsbDeviceEvent.AnalogStickCircularityConfig?
}
