/*
 * Declares suspend configuration commands: reading the configuration list, edition information and
 * serial number, each wrapped in Result, plus a reset request.
 */
package com.daltanor.bianca.dfu.ble.interfaces

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.dfu.ble.command.configuration.DeviceConfigurationList
import com.daltanor.bianca.dfu.ble.command.configuration.DeviceEditionInformation
import com.daltanor.bianca.dfu.ble.command.configuration.DeviceReset
import com.daltanor.bianca.dfu.ble.command.configuration.DeviceSerialNumber

interface IConfigurationCommands : ICommandSupported {

    suspend fun getDeviceConfigurationList(): Result<DeviceConfigurationList>

    suspend fun getDeviceEditionInformation(): Result<DeviceEditionInformation>

    /**
     * Returns nothing, so callers get no Result to check after a reset.
     */
    suspend fun setDeviceReset(data: DeviceReset)

    suspend fun getDeviceSerialNumber(): Result<DeviceSerialNumber>
}
