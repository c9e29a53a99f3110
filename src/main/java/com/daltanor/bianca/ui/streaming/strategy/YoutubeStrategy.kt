/*
 * Links a Google account that holds the YouTube scope and uses it to set up a YouTube live
 * broadcast. Sign-in results arrive as a Task or a Google Sign-In account, and handleSignInResult
 * turns them into the stored googleSignInAccount plus a status emitted on statusUpdateFlow.
 * getToken reads that stored account, so token-based calls such as isLogin and startBroadcast
 * succeed only after a linked state has been set. startBroadcast creates a broadcast and a stream
 * concurrently, binds them and returns the stream's RTMP URL.
 */
package com.daltanor.bianca.ui.streaming.strategy

import android.accounts.Account
import android.app.Activity
import android.content.Context
import android.content.Intent

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.error.NetworkApiException
import com.daltanor.bianca.repository.inter.IStreamingRepository
import com.daltanor.bianca.ui.streaming.strategy.model.RawBroadcast
import com.daltanor.bianca.ui.streaming.strategy.model.RawStream

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import timber.log.Timber

class YoutubeStrategy(
    private val ctx: Context,
    private val repository: IStreamingRepository,
    ) : StreamingStrategy {

    /**
     * Built at construction, requesting email and the YouTube scope so granted scopes can be
     * checked in handleSignInResult.
     */
    private var googleSignInClient: GoogleSignInClient = run {
        printLog("init()")
        GoogleSignIn.getClient(
            ctx,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().requestScopes(Scope(youtubeScope)).build()
        )
    }

    private var googleSignInAccount: GoogleSignInAccount? = null

    /**
     * No replay, so a collector only sees statuses emitted after it subscribes; the one-slot
     * buffer lets tryEmit pass a value to a slow collector without suspending.
     */
    private val _isAccountLinked = MutableSharedFlow<YouTubeStatus>(extraBufferCapacity = 1)
    private val isAccountLinked: SharedFlow<YouTubeStatus> = _isAccountLinked.asSharedFlow()

    override val statusUpdateFlow: SharedFlow<YouTubeStatus>
        get() = isAccountLinked


    companion object {
        const val REQUEST_CODE_SIGN_IN = 100
        private const val youtubeScope = "https://www.googleapis.com/auth/youtube"

        /**
         * On a successful sign-out, passing null resets the state to NotLinked; an ApiException
         * only prints its stack trace and leaves the state unchanged.
         */
        private fun onSignOutTaskComplete(strategy: YoutubeStrategy, task: Task<Void>) {
            try {
                task.getResult(ApiException::class.java)
                strategy.handleSignInResult(null)
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Must stay below the flow fields, since property initializers and init blocks run in
     * declaration order and this emits on _isAccountLinked.
     */
    init {
        GoogleSignIn.getLastSignedInAccount(ctx).also { s ->
            handleSignInResult(s)
        }
    }

    /**
     * getResult throws ApiException when sign-in failed; its status code is forwarded so the state
     * becomes Error rather than NotLinked.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            handleSignInResult(account)
        } catch (e: ApiException) {
            val status = e.status
            printLog("signInResult: $status")
            handleSignInResult(null, status.statusCode)
        }
    }

    /**
     * Null with an errorCode gives Error, null without one gives NotLinked, and a signed-in
     * account missing the YouTube scope also gives NotLinked with no error code.
     */
    private fun handleSignInResult(
        googleSignInAccount: GoogleSignInAccount?,
        errorCode: Int? = null
    ) {
        if (googleSignInAccount == null) {
            printLog("not signed in")
            setStateToNotLinked(errorCode)
            return
        }

        if (googleSignInAccount.grantedScopes.contains(Scope(youtubeScope))) {
            printLog("is signed in with Youtube scope")
            setStateToLinked(googleSignInAccount)
        } else {
            printLog("is signed in, but no Youtube scope")
            setStateToNotLinked()
        }
    }

    private fun printLog(msg: String) {
        Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v(msg)
    }

    private fun setStateToLinked(account: GoogleSignInAccount) {
        googleSignInAccount = account
        _isAccountLinked.tryEmit(YouTubeStatus.Linked())
    }

    private fun setStateToNotLinked(errorCode: Int? = null) {
        googleSignInAccount = null
        errorCode?.let {
            _isAccountLinked.tryEmit(YouTubeStatus.Error(false, it))

        } ?: let {
            _isAccountLinked.tryEmit(YouTubeStatus.NotLinked())
        }
    }


    /**
     * Requires a stored account with a non-null email; the token is requested for "oauth2:" plus
     * the YouTube scope, and any failure is rethrown as a plain Exception carrying the original in
     * its message.
     */
    @Throws(Exception::class)
    private suspend fun getToken(): String {
        return googleSignInAccount?.let { googleSignInAccount ->
            if (googleSignInAccount.email != null) {
                val account = Account(googleSignInAccount.email, "com.google")
                try {
                    return GoogleAuthUtil.getToken(ctx, account, "oauth2:$youtubeScope")
                } catch (e: Exception) {
                    throw Exception("Get token issue $e")
                }
            }
            throw Exception("GoogleSignInAccount is null")
        } ?: run {
            throw Exception("GoogleSignInAccount is null")
        }
    }

    /**
     * The result comes back through onActivityResult under REQUEST_CODE_SIGN_IN.
     */
    override fun doLogin(clientActivity: Activity) {
        printLog("doLogin()")
        clientActivity.startActivityForResult(
            googleSignInClient.signInIntent,
            REQUEST_CODE_SIGN_IN,
            null
        )
    }
    /**
     * Registering the listener with the activity ties it to that activity's lifecycle.
     */
    override fun doLogout(clientActivity: Activity) {
        printLog("doLogout()")
        googleSignInClient.signOut()
            .addOnCompleteListener(clientActivity, { task ->
                onSignOutTaskComplete(
                    this,
                    task
                )
            })
    }

    override fun getSignInIntent(): Intent {
        return googleSignInClient.signInIntent
    }

    /**
     * True only when a non-empty token was fetched; every failure is logged and recorded, then
     * reported as false.
     */
    override suspend fun isLogin(): Boolean {
        return try {
            val token = getToken()
            token.isNotEmpty()
        } catch (e: Exception) {
            e.logAndRecordException()
            false
        }
    }

    /**
     * Request codes other than REQUEST_CODE_SIGN_IN are ignored.
     */
    override fun onActivityResult(requestCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_SIGN_IN -> {
                GoogleSignIn.getSignedInAccountFromIntent(data).also { s ->
                    handleSignInResult(s)
                }
            }
        }
    }

    override suspend fun startBroadcast(): Result<String?> {
        printLog("startBroadcast()")

        // A token failure returns Error before any repository call is made.
        val token = try {
            "Bearer ${getToken()}"
        } catch (e: Exception) {
            return Result.Error(e)
        }

        // Both creation calls run concurrently; coroutineScope waits for them, and the lambda's
        // last expression is the result.
        return coroutineScope {
            val createBroadcastTask = async { repository.createBroadcast(token) }
            val createStreamTask = async { repository.createStream(token) }
            val results = listOf(createBroadcastTask, createStreamTask).awaitAll()

            var broadcastId = ""
            var streamId = ""
            var streamRtmpUrl: String? = ""

            // Picks the ids and the RTMP URL out of a successful broadcast or stream result
            fun handle(data: Any?) {
                when (data) {
                    is RawStream -> {
                        streamId = data.id ?: ""
                        streamRtmpUrl = data.rtmpUrl
                        printLog("onSuccess > streamId: $streamId , rtmpURL: $streamRtmpUrl")
                    }
                    is RawBroadcast -> {
                        broadcastId = data.id ?: ""
                        printLog("onSuccess > broadcastId: $broadcastId")
                    }
                }
            }

            // Results are checked in list order, so if both calls fail, the broadcast error is the
            // one returned.
            for (value in results) {
                if (value is Result.Error) {
                    return@coroutineScope value
                }
                if (value is Result.Success) {
                    handle(value.data)
                }
            }

            // For example, a successful stream result whose id is null leaves streamId empty, so
            // the generic YouTube data error is returned and bindStream is not called.
            if (streamId.isEmpty() || broadcastId.isEmpty()) {
                val result = Result.Error(
                    NetworkApiException.fromMessage(
                        R.string.network_exception_youtube_data_error.getStringExt(),
                        "YoutubeStrategy.startBroadcast"
                    )
                )
                return@coroutineScope result
            }

            // Binding needs both ids, so it runs only after both creation calls succeed; its error
            // is returned unchanged.
            when (val bindStreamResult = repository.bindStream(token, broadcastId, streamId)) {
                is Result.Success -> {
                    printLog("onSuccess > lifeCycleStatus: ${bindStreamResult.data}")
                }
                is Result.Error -> {
                    return@coroutineScope bindStreamResult
                }
            }

            // The RTMP URL may be null, which is why the result type is Result<String?>.
            Result.Success(streamRtmpUrl)
        }
    }

    /**
     * Same path as onActivityResult, but with no request code check.
     */
    override fun ytHandleSignInResult(intent: Intent?) {
        printLog("YouTube handleSignInResult() ${intent?.data}")
        GoogleSignIn.getSignedInAccountFromIntent(intent).also { s ->
            handleSignInResult(s)
        }
    }
}
