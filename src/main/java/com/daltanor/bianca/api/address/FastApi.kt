/*
 * Declares a Retrofit interface with one suspend GET that fetches any URL as a raw body, plus the
 * geo-IP endpoint address.
 */
package com.daltanor.bianca.api.address

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface FastApi {
    companion object {
        val rzrgeoipUrl = "https://geoip.example/geoip/city"
    }

    @GET
    suspend fun get(@Url url: String): Response<ResponseBody>
}
