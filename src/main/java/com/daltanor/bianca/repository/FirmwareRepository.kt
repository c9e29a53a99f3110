/*
 * Wraps a firmware data source to fetch a product's manifest, download the firmware file and read
 * its bytes, and stores the update-available flag in FirmwarePref. Call fetchManifest, then
 * fetchLatest, then getContent, because getContent reads the path saved by a successful download.
 */
package com.daltanor.bianca.repository

import com.daltanor.bianca.common.Resource
import com.daltanor.bianca.dfu.model.FirmwareManifest
import com.daltanor.bianca.dfu.model.Product
import com.daltanor.bianca.model.pref.FirmwarePref
import com.daltanor.bianca.repository.datasource.S3FirmwareDataSource

import java.io.File
import timber.log.Timber

class FirmwareRepository(private val s3FirmwareHelper: S3FirmwareDataSource) {
    /**
     * Empty until fetchLatest succeeds, and a failed fetch leaves the previous path in place.
     */
    private var firmwareHexPath = ""

    suspend fun fetchLatest(firmwareManifest: FirmwareManifest): Resource<String> {
        when (val result = s3FirmwareHelper.downloadFirmwareFile(firmwareManifest)) {
            is Resource.Success -> {
                firmwareHexPath = result.data
                return result
            }
            else -> return result
        }
    }

    /**
     * Reads the whole file into memory in one call.
     */
    fun getContent(): ByteArray {
        Timber.d("hex path: $firmwareHexPath")
        val file = File(firmwareHexPath)
        return file.readBytes()
    }

    fun isUpdateAvailable(): Boolean {
        val isAvailable = FirmwarePref.isUpdateAvailable
        Timber.d("isUpdateAvailable:$isAvailable")
        return isAvailable
    }

    suspend fun fetchManifest(product: Product): Resource<FirmwareManifest> {
        return s3FirmwareHelper.fetchFirmwareManifest(product)
    }

    fun markNeedUpdate(needUpdate: Boolean) {
        FirmwarePref.isUpdateAvailable = needUpdate
    }

    companion object {
        const val TAG = "FirmwareRepository"
    }
}
