/*
 * Declares trigger configuration: a firmware support check, plus get/set pairs for trigger mode,
 * digital actuation with a rapid option, and an analog start-end range. Each call targets one
 * control id under a controller class that defaults to ANDROID. Setters return nothing, while
 * getters suspend and return the matching device event.
 */
package com.daltanor.bianca.model.device.interfaces

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.manager.UsbDeviceEvent

interface TriggerOptionSupported {
    suspend fun isTriggerOptionSupportedByFirmware(): Boolean

    /**
     * controllerClass comes first with a default while the later parameters have none, so skipping
     * it means passing the rest by name.
     */
    fun setTriggerMode(
        controllerClass: ControllerCommandProvider.ControllerClasses = ControllerCommandProvider.ControllerClasses.ANDROID,
        controlId: ControllerCommandProvider.ControlIds,
        mode: ControllerCommandProvider.TriggerMode
    )

    suspend fun getTriggerMode(
        controllerClass: ControllerCommandProvider.ControllerClasses = ControllerCommandProvider.ControllerClasses.ANDROID,
        controlId: ControllerCommandProvider.ControlIds
    ): UsbDeviceEvent.TriggerMode

    fun setDigitalTriggerAdjustment(
        controllerClass: ControllerCommandProvider.ControllerClasses = ControllerCommandProvider.ControllerClasses.ANDROID,
        controlId: ControllerCommandProvider.ControlIds,
        actuation: Int,
        rapidOption: ControllerCommandProvider.FeatureStatus
    )

    suspend fun getDigitalTriggerAdjustment(
        controllerClass: ControllerCommandProvider.ControllerClasses = ControllerCommandProvider.ControllerClasses.ANDROID,
        controlId: ControllerCommandProvider.ControlIds
    ): UsbDeviceEvent.DigitalTriggerAdjustment

    /**
     * start and end go through as plain Ints; nothing here checks their order or range.
     */
    fun setAnalogTriggerRangeAdjustment(
        controllerClass: ControllerCommandProvider.ControllerClasses = ControllerCommandProvider.ControllerClasses.ANDROID,
        controlId: ControllerCommandProvider.ControlIds,
        start: Int,
        end: Int
    )

    suspend fun getAnalogTriggerRangeAdjustment(
        controllerClass: ControllerCommandProvider.ControllerClasses = ControllerCommandProvider.ControllerClasses.ANDROID,
        controlId: ControllerCommandProvider.ControlIds
    ): UsbDeviceEvent.AnalogTriggerRangeAdjustment
}
