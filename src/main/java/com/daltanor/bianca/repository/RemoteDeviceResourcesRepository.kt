/*
 * Fetches firmware manifests, release notes, firmware files and Interhaptics encoder parameters
 * through S3DeviceResourcesDataSource, returning each outcome as a Result. A successful
 * fetchLatest records where the downloaded file sits, and getContent later reads that file, so
 * fetchLatest must succeed first. The firmware-update flag lives in FirmwarePref, which
 * isUpdateAvailable reads and markNeedUpdate writes.
 */
package com.daltanor.bianca.repository

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.dfu.usb.model.FirmwareManifest
import com.daltanor.bianca.dfu.usb.model.FirmwareUrls
import com.daltanor.bianca.dfu.usb.model.InterhapticsUrls
import com.daltanor.bianca.dfu.usb.model.ReleaseNote
import com.daltanor.bianca.model.InterhapticsEncoderParams
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.pref.FirmwarePref
import com.daltanor.bianca.repository.datasource.S3DeviceResourcesDataSource
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException

class RemoteDeviceResourcesRepository(
    private val s3DeviceResourcesDataSource: S3DeviceResourcesDataSource
) {
    /**
     * Set only by a successful fetchLatest; a failed download keeps the previous path.
     */
    private var firmwareHexPath: String = ""

    suspend fun fetchInterhapticsParams(
        products: RazerProducts,
        urls: InterhapticsUrls,
    ): Result<InterhapticsEncoderParams> {
        // Returns an Error without any network call unless the helper reports the stored
        // parameters as stale or absent.
        if (!S3InterhapticsIoHelper.timeToUpdateInterhapticsEncoderParams(products))
            return Result.Error(Exception("No need to update parameters of Interhaptics encoder! Last update time was less than one day ago!"))

        // Prefer the version-specific parameters, fall back to the generic ones
        val versionSpecific = s3DeviceResourcesDataSource.fetchInterhapticsParams(urls.versionSpecificUrl)
        // A successful version-specific result is rewrapped; otherwise the generic fetch is
        // returned unchanged, including its own Error.
        return if (versionSpecific is Result.Success) {
            Result.Success(versionSpecific.data)
        } else {
            s3DeviceResourcesDataSource.fetchInterhapticsParams(urls.genericUrl)
        }
    }

    suspend fun fetchLatest(firmwareManifest: FirmwareManifest): Result<String> {
        return s3DeviceResourcesDataSource.downloadFirmwareFile(firmwareManifest).apply {
            // Only a Success replaces the stored path, and the Result is still returned to the
            // caller as-is.
            if (this is Result.Success) this.data.let { this@RemoteDeviceResourcesRepository.firmwareHexPath = it }
        }
    }

    suspend fun fetchManifest(urls: FirmwareUrls): Result<FirmwareManifest> {
        return s3DeviceResourcesDataSource.fetchFirmwareManifest(urls)
    }

    suspend fun fetchReleaseNotes(urls: FirmwareUrls): Result<List<ReleaseNote>> {
        return s3DeviceResourcesDataSource.fetchFirmwareReleaseNotes(urls)
    }

    @Throws(FileNotFoundException::class)
    fun getContent(): ByteArray {
        Timber.e("hex path: $firmwareHexPath")
        // Reads the whole file from the last successful fetchLatest into memory in one call.
        return File(firmwareHexPath).readBytes()
    }

    fun isUpdateAvailable(): Boolean {
        return FirmwarePref.isUpdateAvailable.also {
            Timber.d("firmware update available:$it")
        }
    }

    /**
     * Writes the same persisted flag that isUpdateAvailable reads.
     */
    fun markNeedUpdate(value: Boolean) {
        FirmwarePref.isUpdateAvailable = value
    }

    companion object {
        const val TAG = "FirmwareRepository"
    }
}
