/*
 * Downloads firmware files, firmware manifests, release notes and encoder parameters through S3Api
 * on the IO dispatcher, and turns every outcome into a Result. Each fetch takes the same path: an
 * exception thrown by the call becomes an error built from that exception, and a non-successful
 * HTTP response becomes an error with a localized display message and the method's tag. A
 * successful response for a firmware file, manifest or release notes goes to S3FirmwareIOHelper,
 * which builds the returned Result, while encoder parameters are parsed here with Gson.
 */
package com.daltanor.bianca.repository.datasource

import com.google.gson.Gson
import com.daltanor.bianca.R
import com.daltanor.bianca.api.address.S3Api
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.dfu.usb.model.FirmwareManifest
import com.daltanor.bianca.dfu.usb.model.FirmwareUrls
import com.daltanor.bianca.dfu.usb.model.ReleaseNote
import com.daltanor.bianca.error.NetworkApiException
import com.daltanor.bianca.model.InterhapticsEncoderParams
import com.daltanor.bianca.repository.S3FirmwareIOHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class S3DeviceResourcesDataSource(
    private val s3Api: S3Api,
    private val ioHelper: S3FirmwareIOHelper,
) {

    /**
     * Fetches the file at the manifest's relative URL and returns whatever Result saveFirmwareFile
     * builds; anything that helper throws is not caught here.
     */
    suspend fun downloadFirmwareFile(manifest: FirmwareManifest): Result<String> =
        withContext(Dispatchers.IO) {
            val tag = "downloadFirmwareFile"
            // Only the request sits inside the try, so a failed call becomes an error Result
            // rather than an exception, and return@withContext leaves the whole block, not just
            // the try.
            val response = try {
                s3Api.getFirmwareAsync(manifest.relativeUrl)
            } catch (e: Exception) {
                return@withContext Result.Error(NetworkApiException.fromError(e, tag))
            }

            // A response that arrived with a non-2xx status gets its own display message, kept
            // apart from connection failures.
            if (!response.isSuccessful) {
                return@withContext Result.Error(
                    NetworkApiException.fromResponse(
                        response = response,
                        displayMessage = getStringExt(R.string.network_exception_firmware_download_error),
                        tag = tag
                    )
                )
            }

            ioHelper.saveFirmwareFile(response)
        }

    /**
     * Same flow as downloadFirmwareFile, but requests the manifest URL and returns the manifest
     * Result built by saveFirmwareManifest.
     */
    suspend fun fetchFirmwareManifest(urls: FirmwareUrls): Result<FirmwareManifest> =
        withContext(Dispatchers.IO) {
            val tag = "fetchFirmwareManifest"
            val response = try {
                s3Api.getManifestAsync(url = urls.manifestUrl)
            } catch (e: Exception) {
                return@withContext Result.Error(NetworkApiException.fromError(e, tag))
            }

            if (!response.isSuccessful) {
                return@withContext Result.Error(
                    NetworkApiException.fromResponse(
                        response = response,
                        displayMessage = getStringExt(R.string.network_exception_firmware_get_error),
                        tag = tag
                    )
                )
            }

            ioHelper.saveFirmwareManifest(response)
        }

    suspend fun fetchFirmwareReleaseNotes(urls: FirmwareUrls): Result<List<ReleaseNote>> =
        withContext(Dispatchers.IO) {
            val tag = "fetchFirmwareReleaseNotes"
            val response = try {
                s3Api.getReleaseNotesAsync(url = urls.releaseNoteUrl)
            } catch (e: Exception) {
                // Unlike the other fetches, a thrown exception is logged here before it becomes an
                // error.
                Timber.e(e)
                return@withContext Result.Error(NetworkApiException.fromError(e, tag))
            }

            // Both outcomes are branches of one if expression, whose value is the result of
            // withContext.
            if (response.isSuccessful) {
                ioHelper.parseReleaseNotes(response)
            } else {
                Result.Error(
                    NetworkApiException.fromResponse(
                        response = response,
                        displayMessage = getStringExt(R.string.network_exception_release_notes_get_error),
                        tag = tag
                    )
                )
            }
        }

    suspend fun fetchInterhapticsParams(url: String): Result<InterhapticsEncoderParams> =
        withContext(Dispatchers.IO) {
            val tag = "fetchInterhapticsParams"
            val response = try {
                s3Api.getInterhapticsEncoderParamsAsync(url)
            } catch (e: Exception) {
                return@withContext Result.Error(NetworkApiException.fromError(e, tag))
            }

            if (!response.isSuccessful) {
                return@withContext Result.Error(
                    NetworkApiException.fromResponse(
                        response = response,
                        displayMessage = getStringExt(R.string.network_exception_fetch_interhaptics_error),
                        tag = tag
                    )
                )
            }

            // A missing body and a blank one, such as whitespace only, both give null and lead to
            // the empty-response error below without calling Gson.
            val jsonString = response.body()?.string()?.takeIf { it.isNotBlank() }
            return@withContext if (jsonString != null) {
                // Malformed JSON makes Gson throw, and that exception becomes an error Result
                // tagged with this method.
                try {
                    val params = Gson().fromJson(jsonString, InterhapticsEncoderParams::class.java)
                    Result.Success(params)
                } catch (e: Exception) {
                    Result.Error(NetworkApiException.fromError(e, tag))
                }
            } else {
                Result.Error(
                    NetworkApiException.fromMessage(
                        displayMessage = getStringExt(R.string.network_exception_fetch_interhaptics_empty),
                        tag = tag
                    )
                )
            }
        }


}
