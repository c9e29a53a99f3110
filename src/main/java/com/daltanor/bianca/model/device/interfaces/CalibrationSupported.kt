/*
 * Covers stick calibration: getting and setting one control's dead zone range for a controller
 * class that defaults to ANDROID, a query for double dead zone prevention, and access to
 * circularity settings through a separate, nullable interface.
 */
package com.daltanor.bianca.model.device.interfaces

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.manager.UsbDeviceEvent

interface CalibrationSupported {

    suspend fun circularityConfigSupported(): CircularityConfigSupported?

    suspend fun isDoubleDeadzonePreventionSupported(): Boolean

    suspend fun getDeadZone(
        controllerClass: ControllerCommandProvider.ControllerClasses = ControllerCommandProvider.ControllerClasses.ANDROID,
        controlId: ControllerCommandProvider.ControlIds
    ): UsbDeviceEvent.DeadZone?

    fun setDeadZone(
        controllerClass: ControllerCommandProvider.ControllerClasses = ControllerCommandProvider.ControllerClasses.ANDROID,
        controlId: ControllerCommandProvider.ControlIds,
        range: Int
    )
}
