/*
 * Adapts a USB device manager to the ConnectSupported contract for one product, passing the
 * product's PID and VID to attach and connect calls. The firmware version is read from the device
 * on the first successful call and then cached in a field. Failures come back as Result.Error
 * after a warning log, not as exceptions.
 */
package com.daltanor.bianca.model.device.impl

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.doOnError
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.device.interfaces.ConnectSupported
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * Implementation of ConnectSupported interface for USB devices
 */
class ConnectImpl(
    override val product: RazerProducts,
    val usbDeviceManager: BaseDeviceManager,
    override val deviceScope: CoroutineScope
) : ConnectSupported {

    /**
     * Set only after a successful device read; nothing here clears it, so every later call on this
     * instance reuses it.
     */
    private var firmwareVersionInfo: UsbDeviceEvent.FirmwareVersion.VersionInfo? = null

    override fun isAttached(): Boolean = usbDeviceManager.isAttached(product.pid, product.vid)

    override fun isConnected(): Boolean = usbDeviceManager.isConnected

    override suspend fun getFirmwareVersion(): Result<UsbDeviceEvent.FirmwareVersion.VersionInfo> {
        val result: Result<UsbDeviceEvent.FirmwareVersion.VersionInfo> = try {
            // This check runs before the cache lookup, so a disconnected device yields an error
            // even when a version is already cached.
            require(usbDeviceManager.isConnected) { "Device not connected" }

            // Reuse the cached version once it has been read from the device
            val versionInfo = firmwareVersionInfo ?: usbDeviceManager.getFirmwareVersion().let {
                UsbDeviceEvent.FirmwareVersion.VersionInfo(it.info.version, it.info.versionLabel).also { info ->
                    firmwareVersionInfo = info
                }
            }
            Result.Success(versionInfo)
        } catch (e: Exception) {
            Result.Error(e)
        }
        return result.doOnError {
            Timber.w(it, "Failed to get firmware version for ${product.name}")
        }
    }

    override fun startConnect(requestPermission: Boolean): Result<Unit> {
        return usbDeviceManager.startConnect(requestPermission, product.pid, product.vid)
    }
}
