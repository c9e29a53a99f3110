/*
 * Implements the configuration commands by passing each call unchanged to the injected command
 * manager, which itself implements IConfigurationCommands. No state is held and no Result is
 * inspected, so success, failure and timeouts reach the caller exactly as the manager reports
 * them.
 */
package com.daltanor.bianca.dfu.ble.impl

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.dfu.ble.command.configuration.DeviceConfigurationList
import com.daltanor.bianca.dfu.ble.command.configuration.DeviceEditionInformation
import com.daltanor.bianca.dfu.ble.command.configuration.DeviceReset
import com.daltanor.bianca.dfu.ble.command.configuration.DeviceSerialNumber
import com.daltanor.bianca.dfu.ble.interfaces.IBleDeviceCommandManager
import com.daltanor.bianca.dfu.ble.interfaces.IConfigurationCommands

class ConfigurationCommandImpl(private val bleCommandManager: IBleDeviceCommandManager) :
    IConfigurationCommands {
    override suspend fun getDeviceConfigurationList(): Result<DeviceConfigurationList> {
        return bleCommandManager.getDeviceConfigurationList()
    }

    override suspend fun getDeviceEditionInformation(): Result<DeviceEditionInformation> {
        return bleCommandManager.getDeviceEditionInformation()
    }

    override suspend fun getDeviceSerialNumber(): Result<DeviceSerialNumber> {
        return bleCommandManager.getDeviceSerialNumber()
    }

    /**
     * Unlike the three getters, this returns Unit, so no success or failure comes back to the
     * caller through this method.
     */
    override suspend fun setDeviceReset(data: DeviceReset) {
        return bleCommandManager.setDeviceReset(data)
    }
}
