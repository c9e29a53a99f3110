/*
 * Implements the device-information queries by passing each suspend call to the injected command
 * manager, which also implements IInformationCommands, and returning its Result untouched. Nothing
 * is cached, so every call goes back to the manager. The capability list, firmware version,
 * payload size and transmission key are each fetched on their own, and nothing here requires a
 * call order.
 */
package com.daltanor.bianca.dfu.ble.impl

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.dfu.ble.command.information.DeviceCapabilityList
import com.daltanor.bianca.dfu.ble.command.information.DeviceFirmwareVersion
import com.daltanor.bianca.dfu.ble.command.information.DevicePayloadSize
import com.daltanor.bianca.dfu.ble.command.information.DeviceTransmissionKey
import com.daltanor.bianca.dfu.ble.interfaces.IBleDeviceCommandManager
import com.daltanor.bianca.dfu.ble.interfaces.IInformationCommands

class InformationCommandImpl(private val bleCommandManager: IBleDeviceCommandManager) :
    IInformationCommands {
    override suspend fun getDeviceCapabilityList(): Result<DeviceCapabilityList> {
        return bleCommandManager.getDeviceCapabilityList()
    }

    override suspend fun getDeviceFirmwareVersion(): Result<DeviceFirmwareVersion> {
        return bleCommandManager.getDeviceFirmwareVersion()
    }

    override suspend fun getDevicePayloadSize(): Result<DevicePayloadSize> {
        return bleCommandManager.getDevicePayloadSize()
    }

    override suspend fun getDeviceTransmissionKey(): Result<DeviceTransmissionKey> {
        return bleCommandManager.getDeviceTransmissionKey()
    }
}
