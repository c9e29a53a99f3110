/*
 * Declares Facebook live streaming: login state through a FacebookCallback and a flow of
 * FacebookResult values, then creating a broadcast and a stream with an access token, binding
 * them, fetching the live URL and stopping.
 */
package com.daltanor.bianca.repository.inter

import com.facebook.FacebookCallback
import com.facebook.login.LoginResult
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.model.enums.FacebookResult
import com.daltanor.bianca.ui.streaming.strategy.model.RawBindResult
import com.daltanor.bianca.ui.streaming.strategy.model.RawBroadcast
import com.daltanor.bianca.ui.streaming.strategy.model.RawStream
import kotlinx.coroutines.flow.Flow

interface IStreamingRepository {
    val facebookLoginCallback: FacebookCallback<LoginResult>
    val fbResultFlow: Flow<FacebookResult>

    fun isFbLoggedIn(): Boolean
    suspend fun fbLogout()

    suspend fun createBroadcast(token: String): Result<RawBroadcast>
    suspend fun createStream(token: String): Result<RawStream>

    /**
     * Needs both a broadcast id and a stream id, so the broadcast and stream have to be created
     * before this call.
     */
    suspend fun bindStream(
        token: String,
        broadcastId: String,
        streamId: String,
    ): Result<RawBindResult>

    suspend fun getFbLiveUrl(): Result<String>

    suspend fun stopFbLive(): Result<Unit>
}
