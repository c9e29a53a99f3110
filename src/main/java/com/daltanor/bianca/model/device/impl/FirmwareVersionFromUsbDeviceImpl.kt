/*
 * Builds a firmware version from the version string of the USB device found by its hash, without a
 * device round trip, giving a numeric value and a display label. A missing device or version, a
 * badly formed string and non-numeric parts all come back as Result.Error.
 */
package com.daltanor.bianca.model.device.impl

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.device.hashToUsbDevice
import com.daltanor.bianca.model.device.interfaces.FirmwareVersionSupported

class FirmwareVersionFromUsbDeviceImpl(val deviceHash: String) : FirmwareVersionSupported {
    override suspend fun getFirmwareVersion(): Result<UsbDeviceEvent.FirmwareVersion.VersionInfo> {
        val device = deviceHash.hashToUsbDevice()
        return try {
            check(device != null && device.version != null) {
                "USB device version not available"
            }

            val version = device.version!!
            // Exactly two dot-separated parts are required, so "1.2.3" or "12" fail here; toInt
            // below throws on non-digit parts.
            val (major, minor) = version.split(".").also { list ->
                require(list.size == 2) {
                    "Invalid version format: $version"
                }
            }
            // The whole major counts: "1.23" gives 1 * 100 + 23 = 123, and "11.23"
            // gives 1123.
            val versionNumeric = major.toInt() * 100 + minor.toInt()
            // if -> major version double digits
            // else -> append 0 to version
            val formattedVersionString = when {
                // A single-digit major falls to the last branch and gets a leading zero, so "1.23"
                // is labeled "01.23".
                major.length > 1 -> "${major.trim()}.$minor"
                major.toInt() == 10 -> version
                else -> "0$version"
            }
            Result.Success(UsbDeviceEvent.FirmwareVersion.VersionInfo(versionNumeric, formattedVersionString))
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
