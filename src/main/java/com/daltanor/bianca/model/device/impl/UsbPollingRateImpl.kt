/*
 * Exposes USB polling-period reads and writes for a controller class by delegating to a
 * BaseDeviceManager. The two reads suspend and unwrap the manager's reply through its value
 * property, while the write converts the manager's reply into the app's Result type with toResult.
 */
package com.daltanor.bianca.model.device.impl

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerClasses
import com.daltanor.bianca.dfu.usb.command.DeviceMiscellaneousCommandProvider.DevicePollingPeriod
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.toResult
import com.daltanor.bianca.model.device.interfaces.UsbPollingRateSupported

class UsbPollingRateImpl(private val usbDeviceManager: BaseDeviceManager) :
    UsbPollingRateSupported {

    override suspend fun getDevicePollingPeriod(controllerClass: ControllerClasses): DevicePollingPeriod =
        usbDeviceManager.getPollingPeriod(controllerClass).value

    override suspend fun getDeviceSupportedPollingPeriod(controllerClass: ControllerClasses): List<DevicePollingPeriod> =
        usbDeviceManager.getDeviceSupportedPollingPeriod(controllerClass).value

    /**
     * The Boolean inside the Result comes from toResult; rate is not checked against the supported
     * list before being sent.
     */
    override suspend fun setDevicePollingPeriod(
        controllerClass: ControllerClasses,
        rate: DevicePollingPeriod
    ): Result<Boolean> =
        usbDeviceManager.setPollingPeriod(controllerClass, rate).toResult()

}
