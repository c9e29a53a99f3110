/*
 * Implements IStreamingRepository. YouTube broadcast and stream calls pass straight through to
 * YoutubeStreamDataSource. Facebook login outcomes from the SDK callback, and logout, are pushed
 * as FacebookResult values into a shared flow that callers observe through fbResultFlow.
 * getFbLiveUrl creates a Facebook live video and remembers its id, which stopFbLive then uses and
 * clears, so stopping needs an earlier successful call to getFbLiveUrl.
 */
package com.daltanor.bianca.repository

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.gson.Gson
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.error.FacebookWithoutTokenException
import com.daltanor.bianca.model.enums.FacebookResult
import com.daltanor.bianca.repository.datasource.FacebookDataSource
import com.daltanor.bianca.repository.datasource.YoutubeStreamDataSource
import com.daltanor.bianca.repository.inter.IStreamingRepository
import com.daltanor.bianca.ui.streaming.FbLiveStream
import com.daltanor.bianca.ui.streaming.strategy.model.RawBindResult
import com.daltanor.bianca.ui.streaming.strategy.model.RawBroadcast
import com.daltanor.bianca.ui.streaming.strategy.model.RawStream
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber

class StreamingRepository : IStreamingRepository {
    /**
     * Id of the live video created by getFbLiveUrl; null means there is nothing to stop.
     */
    private var currentLiveVideoId: String? = null
    private val facebookDataSource = FacebookDataSource()

    private val youtubeStreamDataSource = YoutubeStreamDataSource()

    /**
     * With no replay, events emitted while nobody collects are lost. The single extra buffer slot
     * lets a non-suspending tryEmit hold one pending event for a slow collector; a second pending
     * event makes tryEmit return false, and that event is lost.
     */
    private val _fbResult = MutableSharedFlow<FacebookResult>(
        extraBufferCapacity = 1,
    )
    private val fbResult = _fbResult.asSharedFlow()
    override val fbResultFlow: SharedFlow<FacebookResult>
        get() = fbResult

    private fun requestPublishPermissions(permissions: Set<String>) {
        // Uses tryEmit because the SDK callback that calls this is not a suspend context.
        _fbResult.tryEmit(FacebookResult.REQUEST_PUBLISH_PERMISSION(permissions))
    }

    override suspend fun bindStream(
        token: String,
        broadcastId: String,
        streamId: String
    ): Result<RawBindResult> =
        youtubeStreamDataSource.bindStream(
            token,
            broadcastId,
            streamId
        )

    override suspend fun createBroadcast(token: String): Result<RawBroadcast> =
        youtubeStreamDataSource.createBroadcast(token)

    override suspend fun createStream(token: String): Result<RawStream> =
        youtubeStreamDataSource.createStream(token)

    override suspend fun fbLogout() {
        val response = facebookDataSource.logout()
        // The SDK logout and the LOGOUT event happen only when the data source returns a response;
        // a null response changes nothing.
        if (response != null) {
            LoginManager.getInstance()
                .logOut()
            // Unlike the callback paths, this emit suspends until the event is buffered.
            _fbResult.emit(FacebookResult.LOGOUT)
        }
    }

    override fun isFbLoggedIn(): Boolean = facebookDataSource.hasLogin()

    override val facebookLoginCallback: FacebookCallback<LoginResult>
        get() = object : FacebookCallback<LoginResult> {

            override fun onSuccess(result: LoginResult) {
                Timber.d("FB login successes.")
                val grantedPermissions = result.recentlyGrantedPermissions
                // Only the permissions granted in this login are checked; without publish_video,
                // the caller receives a permission request carrying that set instead of LOGIN.
                if (!grantedPermissions.contains("publish_video")) {
                    Timber.d("Requesting publish_video permission...")
                    requestPublishPermissions(grantedPermissions)
                } else {
                    Timber.d("All permissions granted.")
                    _fbResult.tryEmit(FacebookResult.LOGIN(result))
                }
            }

            override fun onCancel() {
                Timber.d("Fb login canceled.")
                _fbResult.tryEmit(FacebookResult.CANCEL)
            }

            override fun onError(error: FacebookException) {
                Timber.e(error)
                _fbResult.tryEmit(FacebookResult.ERROR(error))
            }
        }

    override suspend fun getFbLiveUrl(): Result<String> {
        val response = facebookDataSource.createLiveVideo()
        return try {
            val gson = Gson()
            // A null response gives a null JSON string, for which Gson returns null, so the throw
            // below catches it.
            val fbLiveStream = gson.fromJson(response?.jsonObject?.toString(), FbLiveStream::class.java)
                ?: throw Exception("Failed to parse FbLiveStream")
            // The id is stored before streamUrl is checked, so a result without a URL still leaves
            // an id for stopFbLive.
            currentLiveVideoId = fbLiveStream.id
            val liveUrl = fbLiveStream.streamUrl ?: throw Exception("streamUrl missing from FbLiveStream")
            Result.Success(liveUrl)
        } catch (t: Throwable) {
            // Every parse or field failure is wrapped in the same exception type, keeping the
            // original as its cause.
            Result.Error(FacebookWithoutTokenException(cause = t))
        }
    }

    override suspend fun stopFbLive(): Result<Unit> {
        val liveVideoId = currentLiveVideoId
            ?: return Result.Error(FacebookWithoutTokenException("No active live video to stop"))

        val response = facebookDataSource.stopLiveVideo(liveVideoId)
        Timber.d("end FB live for video ID: $liveVideoId")
        // Cleared before the response is checked, so even a failed stop forgets the id and a
        // repeat call returns the no-active-video Error.
        currentLiveVideoId = null

        return if (response != null) {
            Result.Success(Unit)
        } else {
            Result.Error(FacebookWithoutTokenException("stopFbLive returns no response"))
        }
    }
}
