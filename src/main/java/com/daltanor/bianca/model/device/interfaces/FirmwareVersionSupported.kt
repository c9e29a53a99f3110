/*
 * Reads the firmware version as a Result and defines version thresholds.
 */
package com.daltanor.bianca.model.device.interfaces

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.manager.UsbDeviceEvent

interface FirmwareVersionSupported {
    suspend fun getFirmwareVersion(): Result<UsbDeviceEvent.FirmwareVersion.VersionInfo>
}

const val FIRMWARE_VERSION_1_0_2_3 = 1000203
const val FIRMWARE_VERSION_1_1_0_0 = 1010000
const val FIRMWARE_VERSION_2_0_0_0 = 2000000
const val FIRMWARE_VERSION_2_0_1_0 = 2000100
const val FIRMWARE_VERSION_2_1_2_0 = 2010200
const val FIRMWARE_VERSION_2_1_11_0 = 2011100
