/*
 * Retrofit interface whose calls all take their full URL at call time. One POST creates a session,
 * sending an API key, an authorization token and a content type as headers and a JSON-converted
 * request body. The GET, the POST and the POST with a JWT header return raw, unparsed bodies.
 */
package com.daltanor.bianca.api.address

import com.daltanor.bianca.bigdata.BigDataSessionApi
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface GenericApi {
    @POST
    suspend fun createBigDataSession(
        @Header("X-Api-Key") apiKey: String,
        @Header("authorizationToken") authorizationToken: String,
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body body: BigDataSessionApi.Request
    ): Response<BigDataSessionApi.Response>

    @GET
    suspend fun get(@Url url: String): Response<ResponseBody>

    @POST
    suspend fun post(
        @Url url: String,
    ): Response<ResponseBody>

    @POST
    suspend fun postWithJwt(
        @Header("X-Razer-JWT") jwt: String,
        @Url url: String
    ): Response<ResponseBody>
}
