/*
 * Downloads a product's firmware manifest, and then a firmware file, over Retrofit on the IO
 * dispatcher. Each successful response goes to S3FirmwareIOHelper, and the helper's Resource is
 * returned unchanged. Both methods follow the same path: build the API and make the call, map a
 * thrown exception to NoDataError, and map an unsuccessful status to an ErrorMessage carrying the
 * HTTP code. The manifest must be fetched first because it supplies the firmwareRelativeUrl used
 * for the file download.
 */
package com.daltanor.bianca.repository.datasource

import com.daltanor.bianca.api.address.FirmwareApi
import com.daltanor.bianca.api.client.ApiClientProvider
import com.daltanor.bianca.common.ErrorMessage
import com.daltanor.bianca.common.NoDataError
import com.daltanor.bianca.common.Resource
import com.daltanor.bianca.dfu.model.FirmwareManifest
import com.daltanor.bianca.dfu.model.Product
import com.daltanor.bianca.repository.S3FirmwareIOHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber

class S3FirmwareDataSource(
    private val ioHelper: S3FirmwareIOHelper
) {

    /**
     * Fetch firmware manifest and hand the response to the IO helper
     */
    suspend fun fetchFirmwareManifest(product: Product): Resource<FirmwareManifest> {
        return withContext(Dispatchers.IO) {
            val response: Response<FirmwareManifest>
            // Only the API creation and the request sit inside try. An exception thrown later by
            // the IO helper is therefore not caught here.
            try {
                val api: FirmwareApi = ApiClientProvider.getRetrofit().create(FirmwareApi::class.java)
                response = api.getFirmwareManifest(product.url)
            } catch (e: Exception) {
                Timber.e(e)
                return@withContext Resource.ErrorResult(NoDataError)
            }
            // For example, a 404 reply returns ErrorMessage "onErrorResponse: 404", and the helper
            // is never called, so nothing is saved.
            if (!response.isSuccessful) {
                return@withContext Resource.ErrorResult(ErrorMessage("onErrorResponse: ".plus(response.raw().code)))
            }
            return@withContext ioHelper.saveFirmwareManifest(response)
        }
    }

    /**
     * Returns the helper's String result for the saved file. Exceptions and error statuses are
     * reported the same way as for the manifest.
     */
    suspend fun downloadFirmwareFile(manifest: FirmwareManifest): Resource<String> {
        return withContext(Dispatchers.IO) {
            val response: Response<ResponseBody>
            try {
                val api: FirmwareApi = ApiClientProvider.getRetrofit().create(FirmwareApi::class.java)
                response = api.downloadFirmwareFile(manifest.firmwareRelativeUrl)
            } catch (e: Exception) {
                Timber.e(e)
                return@withContext Resource.ErrorResult(NoDataError)
            }
            if (!response.isSuccessful) {
                return@withContext Resource.ErrorResult(ErrorMessage("onErrorResponse: ".plus(response.raw().code)))
            }
            return@withContext ioHelper.saveFirmwareFile(response)
        }
    }

}
