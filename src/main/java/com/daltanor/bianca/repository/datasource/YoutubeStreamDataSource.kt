/*
 * Calls the YouTube streaming API to create a broadcast, create a stream and bind them, and turns
 * each Retrofit response into a Result. Each public method passes its call to safeApiCall with its
 * own log tag. The response then goes through getYoutubeResult, which tells apart HTTP failures,
 * error messages inside a successful body, and missing bodies.
 */
package com.daltanor.bianca.repository.datasource

import com.daltanor.bianca.R
import com.daltanor.bianca.api.address.YoutubeStreamApi
import com.daltanor.bianca.api.client.YoutubeClientManager
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.safeApiCall
import com.daltanor.bianca.error.NetworkApiException
import com.daltanor.bianca.ui.streaming.strategy.model.RawBindResult
import com.daltanor.bianca.ui.streaming.strategy.model.RawBroadcast
import com.daltanor.bianca.ui.streaming.strategy.model.RawResponse
import com.daltanor.bianca.ui.streaming.strategy.model.RawStream
import retrofit2.Response
import timber.log.Timber

class YoutubeStreamDataSource {
    /**
     * The service is built on first access from the shared YoutubeClientManager client, so
     * constructing this class does not create it.
     */
    private val api: YoutubeStreamApi by lazy {
        YoutubeClientManager.client.create(YoutubeStreamApi::class.java)
    }

    /**
     * The order of checks matters: a successful response whose body has a non-null errorMessage
     * becomes a plain Exception error before the body is used. Otherwise a present body is a
     * Success and a null body is an error.
     */
    private fun <T : RawResponse> getYoutubeResult(response: Response<T>): Result<T> {
        return if (response.isSuccessful) {
            response.body()?.errorMessage?.let { msg -> Result.Error(Exception(msg)) }
                ?: response.body()?.let { body -> Result.Success(body) }
                ?: Result.Error(
                    NetworkApiException.fromResponse(
                        response = response,
                        displayMessage = "Unexpected response body: null",
                        tag = "getYoutubeResult"
                    )
                )
        } else {
            // Only the non-successful branch is logged.
            Timber.e("onErrorResponse : $response")
            Result.Error(
                NetworkApiException.fromResponse(
                    response = response,
                    displayMessage = getStringExt(R.string.network_exception_youtube),
                    tag = "getYoutubeResult"
                )
            )
        }
    }

    suspend fun bindStream(
        token: String,
        broadcastId: String,
        streamId: String,
    ): Result<RawBindResult> =
        safeApiCall(logTag = "bindStream") {
            // The second parameter keeps its default value
            getYoutubeResult(api.bindStream(token, id = broadcastId, streamId = streamId))
        }


    suspend fun createBroadcast(token: String): Result<RawBroadcast> =
        safeApiCall(logTag = "createBroadcast") {
            getYoutubeResult(api.createBroadcast(token))
        }


    suspend fun createStream(token: String): Result<RawStream> =
        safeApiCall(logTag = "createStream") {
            getYoutubeResult(api.createStream(token))
        }

}
