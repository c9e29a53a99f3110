/*
 * Retrofit endpoints for a WebAuthn server: look up a uuid from a secure id, then create or assert
 * a credential in two steps, where a GET fetches the options and a POST returns the result with a
 * Cookie header. There are also calls to check whether a user exists and to delete one. Each
 * method only builds a Call, which the caller must execute or enqueue. Path values are marked
 * encoded, so they are inserted as given, without URL-encoding.
 */
package com.tallavik.android.auth.services

import com.tallavik.android.auth.model.WebauthnExistResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface IWebauthnCloudService {
    @GET("uuid/{secureid}")
    fun getUUid(@Path("secureid", encoded = true) secureid: String): Call<ResponseBody>;

    /**
     * The Kotlin defaults ask for a platform authenticator, required user verification, no
     * attestation and no resident key. txAuthExtension has no default, so callers must pass it,
     * and Retrofit leaves a null query value out of the URL.
     */
    @GET("makeCredential/{uuid}")
    fun makeCredentialsGet(
        @Path("uuid", encoded = true) uuid: String,
        @Query("authType") authType: String = "platform",
        @Query("userVerification") userVerification: String = "required",
        @Query("attType") attestation: String = "none",
        @Query("residentKeyRequirement") residentKeyRequirement: Boolean = false,
        @Query("txAuthExtension") txAuthExtension: String?
    ): Call<ResponseBody>

    /**
     * The session cookie is presumably the one set by the makeCredentialsGet response, sent back
     * as the raw Cookie header.
     */
    @POST("makeCredential")
    fun makeCredentialsPost(
        @Header("Cookie") session: String,
        @Body body: RequestBody
    ): Call<ResponseBody>

    /**
     * The userVerification argument is sent as the txAuthExtension query, not as userVer.
     */
    @GET("assertion/{uuid}")
    fun assert(
        @Path("uuid", encoded = true) uuid: String,
        @Query("userVer") userVer: String = "discouraged",
        @Query("txAuthExtension") userVerification: String? = null
    ): Call<ResponseBody>

    /**
     * Same pattern as makeCredentialsPost: the cookie and the signed assertion body go back to the
     * server.
     */
    @POST("assertion")
    fun assertPost(
        @Header("Cookie") session: String,
        @Body body: RequestBody
    ): Call<ResponseBody>

    /**
     * The body is parsed as a typed WebauthnExistResponse, not a raw ResponseBody.
     */
    @GET("user/{uuid}/exists")
    fun exist(
        @Path("uuid", encoded = true) uuid: String
    ): Call<WebauthnExistResponse>

    /**
     * No uuid is sent, so which user is deleted depends on what the HTTP client attaches.
     */
    @DELETE("user")
    fun delete(): Call<WebauthnExistResponse>
}
