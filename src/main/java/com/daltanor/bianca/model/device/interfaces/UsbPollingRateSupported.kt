package com.daltanor.bianca.model.device.interfaces

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.dfu.usb.command.DeviceMiscellaneousCommandProvider

/**
 * Interface for devices that support USB polling rate configuration
 */
interface UsbPollingRateSupported {
    /**
     * Get the list of supported polling periods for this device
     * @param controllerClass The controller class to query
     * @return List of supported polling periods
     */
    suspend fun getDeviceSupportedPollingPeriod(controllerClass: ControllerCommandProvider.ControllerClasses): List<DeviceMiscellaneousCommandProvider.DevicePollingPeriod>
    
    /**
     * Get the current polling period for this device  
     * @param controllerClass The controller class to query
     * @return The current polling period
     */
    suspend fun getDevicePollingPeriod(controllerClass: ControllerCommandProvider.ControllerClasses): DeviceMiscellaneousCommandProvider.DevicePollingPeriod
    
    /**
     * Set the polling period for this device
     * @param controllerClass The controller class to configure
     * @param rate The polling period to set
     * @return Result indicating success or failure
     */
    suspend fun setDevicePollingPeriod(
        controllerClass: ControllerCommandProvider.ControllerClasses,
        rate: DeviceMiscellaneousCommandProvider.DevicePollingPeriod
    ): Result<Boolean>

    /**
     * Whether the device allows changing polling period.
     */
    fun isPollingRateChangeable(): Boolean = true
}
