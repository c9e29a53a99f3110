/*
 * Retrofit interface that downloads raw bodies for firmware, manifests, encoder parameters and
 * release notes, each from a caller-given path.
 */
package com.daltanor.bianca.api.address

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface S3Api {
    /**
     * The leading slash makes this path replace the base URL's path, while the other three resolve
     * relative to the base URL's path.
     */
    @GET("/{relativeUrl}")
    suspend fun getFirmwareAsync(@Path("relativeUrl") relativeUrl: String): Response<ResponseBody>

    @GET("{url}")
    suspend fun getManifestAsync(
        @Path("url") url: String
    ): Response<ResponseBody>

    @GET("{url}")
    suspend fun getInterhapticsEncoderParamsAsync(@Path("url") url: String): Response<ResponseBody>

    @GET("{url}")
    suspend fun getReleaseNotesAsync(@Path("url") url: String): Response<ResponseBody>
}
