/*
 * Supplies Retrofit instances for the YouTube Data API v3 base URL, with Gson conversion and an
 * OkHttp client carrying timeouts and the connectivity interceptor. A single private manager is
 * created once and holds the configured builder. Every read of client goes through getRetrofit,
 * which creates a new Retrofit.
 */
package com.daltanor.bianca.api.client

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class YoutubeClientManager {
    // Holds the configured builder; a fresh client is built for every Retrofit instance
    private val okHttpClient: OkHttpClient.Builder

    init {
        this.okHttpClient = OkHttpClient().newBuilder().apply {
            // Connect and read time out after 10 seconds; write and whole-call timeouts use 20
            // seconds.
            val timeout = 10L
            val readTimeout = timeout * 2
            connectTimeout(timeout, TimeUnit.SECONDS)
            readTimeout(timeout, TimeUnit.SECONDS)
            writeTimeout(readTimeout, TimeUnit.SECONDS)
            callTimeout(readTimeout, TimeUnit.SECONDS)
            addInterceptor(NetworkConnectionInterceptor())
        }
    }

    private fun getRetrofit(): Retrofit {
        val retrofitBuilder = Retrofit.Builder()
            .baseUrl("https://www.googleapis.com/youtube/v3/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(this.okHttpClient.build())
            .build()

        return retrofitBuilder
    }

    companion object {
        const val TAG = "YoutubeClientManager"
        private val manager = YoutubeClientManager()
        /**
         * Every access returns a distinct Retrofit with its own client, so callers that keep one
         * reference reuse its connections.
         */
        val client: Retrofit get() = manager.getRetrofit()
    }
}
