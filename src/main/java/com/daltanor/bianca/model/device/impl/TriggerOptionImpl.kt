/*
 * Implements the trigger-option capability by passing every setting straight to a
 * BaseDeviceManager, with no validation or caching here. The setters are plain functions that
 * return nothing, while the getters suspend and hand back the manager's UsbDeviceEvent record for
 * the requested control. Each call addresses a control by its controller class and control id
 * pair, so a read reflects an earlier write only when both values match.
 */
package com.daltanor.bianca.model.device.impl

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControlIds
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerClasses
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.FeatureStatus
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.TriggerMode
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.device.interfaces.ConnectSupported
import com.daltanor.bianca.model.device.interfaces.TriggerOptionSupported

class TriggerOptionImpl(
    val connectSupported: ConnectSupported,
    val usbDeviceManager: BaseDeviceManager
) : TriggerOptionSupported {

    /**
     * Answers true unconditionally without asking the firmware, so callers that gate on this check
     * will always offer the trigger options.
     */
    override suspend fun isTriggerOptionSupportedByFirmware(): Boolean {
        return true
    }

    /**
     * start and end are forwarded unchanged; any range checking, or ordering of start before end,
     * is left to the manager.
     */
    override fun setAnalogTriggerRangeAdjustment(
        controllerClass: ControllerClasses,
        controlId: ControlIds,
        start: Int,
        end: Int
    ) {
        usbDeviceManager.setAnalogTriggerRangeAdjustment(
            controllerClass,
            controlId,
            start,
            end
        )
    }

    override suspend fun getAnalogTriggerRangeAdjustment(
        controllerClass: ControllerClasses,
        controlId: ControlIds
    ): UsbDeviceEvent.AnalogTriggerRangeAdjustment =
        usbDeviceManager.getAnalogTriggerRangeAdjustment(controllerClass, controlId)

    /**
     * The actuation value and the rapidOption FeatureStatus travel together in one manager call
     * rather than as separate settings.
     */
    override fun setDigitalTriggerAdjustment(
        controllerClass: ControllerClasses,
        controlId: ControlIds,
        actuation: Int,
        rapidOption: FeatureStatus
    ) {
        usbDeviceManager.setDigitalTriggerAdjustment(
            controllerClass,
            controlId,
            actuation,
            rapidOption
        )
    }

    override suspend fun getDigitalTriggerAdjustment(
        controllerClass: ControllerClasses,
        controlId: ControlIds
    ): UsbDeviceEvent.DigitalTriggerAdjustment =
        usbDeviceManager.getDigitalTriggerAdjustment(controllerClass, controlId)

    override fun setTriggerMode(
        controllerClass: ControllerClasses,
        controlId: ControlIds,
        mode: TriggerMode
    ) {
        usbDeviceManager.setTriggerMode(controllerClass, controlId, mode)
    }

    override suspend fun getTriggerMode(
        controllerClass: ControllerClasses,
        controlId: ControlIds
    ): UsbDeviceEvent.TriggerMode = usbDeviceManager.getTriggerMode(controllerClass, controlId)

}
