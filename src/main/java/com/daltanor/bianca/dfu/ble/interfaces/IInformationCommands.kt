/*
 * Declares suspend queries for the device's firmware version, capability list, transmission key
 * and payload size, each returned wrapped in the project's Result type; it also inherits whatever
 * ICommandSupported requires of implementers.
 */
package com.daltanor.bianca.dfu.ble.interfaces

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.dfu.ble.command.information.DeviceCapabilityList
import com.daltanor.bianca.dfu.ble.command.information.DeviceFirmwareVersion
import com.daltanor.bianca.dfu.ble.command.information.DevicePayloadSize
import com.daltanor.bianca.dfu.ble.command.information.DeviceTransmissionKey

interface IInformationCommands : ICommandSupported {

    suspend fun getDeviceFirmwareVersion(): Result<DeviceFirmwareVersion>

    suspend fun getDeviceCapabilityList(): Result<DeviceCapabilityList>

    suspend fun getDeviceTransmissionKey(): Result<DeviceTransmissionKey>

    suspend fun getDevicePayloadSize(): Result<DevicePayloadSize>
}
