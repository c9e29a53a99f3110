/*
 * Fetches the Firebase Cloud Messaging token and the Firebase installation id as suspend calls
 * limited to 8 seconds, turning Play Services Task callbacks into coroutine results. A successful
 * token fetch is published to a StateFlow that starts as null. At construction the object
 * registers itself as the default-network callback. Whenever a network becomes available while no
 * token is cached, it launches a token fetch in the global scope, so the flow fills in once
 * connectivity returns.
 */
package com.daltanor.bianca.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.util.connectivityManager
import com.daltanor.bianca.util.registerDefaultNetworkCallbackSafely
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

class FirebaseMessagingManagerImpl(
    val context: Context,
    @GlobalCoroutineScope val globalScope: CoroutineScope
) : ConnectivityManager.NetworkCallback(), ICloudMessagingManager {

    /**
     * Holds the token from the last successful getFcmToken and stays null until then; onAvailable
     * treats null as the cue to fetch again.
     */
    private val _fcmTokenFlow = MutableStateFlow<String?>(null)
    override val fcmTokenFlow: StateFlow<String?> = _fcmTokenFlow.asStateFlow()

    // Network connectivity configuration
    private val networkTimeoutMs: Long = 8.toDuration(DurationUnit.SECONDS).inWholeMilliseconds

    init {
        // Registration happens during construction, so onAvailable can fire as soon as a default
        // network exists.
        context.connectivityManager().registerDefaultNetworkCallbackSafely(this)
    }

    override suspend fun getFcmToken(): String? {
        // If the Task has not completed after networkTimeoutMs (8000 ms), withTimeout cancels the
        // wait and throws TimeoutCancellationException.
        return withTimeout(networkTimeoutMs) {
            suspendCancellableCoroutine { continuation ->
                FirebaseMessaging.getInstance().token.addOnCompleteListener(object : OnCompleteListener<String> {
                    override fun onComplete(task: Task<String>) {
                        if (task.isSuccessful) {
                            val token = task.result
                            Timber.v("getFcmToken: $token")
                            _fcmTokenFlow.value = token
                            continuation.resume(token)
                        } else {
                            // A Task that failed without an exception still resumes with an error,
                            // so the caller gets a failure rather than waiting for the timeout.
                            continuation.resumeWithException(
                                task.exception ?: IllegalStateException("No error and not success")
                            )
                        }
                    }
                })
            }
        }
    }

    override suspend fun getInstallationId(): String {
        // Uses the same callback-to-coroutine bridge as getFcmToken, but the id is only returned
        // and not cached.
        return withTimeout(networkTimeoutMs) {
            suspendCancellableCoroutine { continuation ->
                FirebaseInstallations.getInstance().id.addOnCompleteListener(object : OnCompleteListener<String> {
                    override fun onComplete(task: Task<String>) {
                        if (task.isSuccessful) {
                            val token = task.result
                            Timber.v("getInAppMessagingId: $token")
                            continuation.resume(token)
                        } else {
                            continuation.resumeWithException(
                                task.exception ?: IllegalStateException("No error and not success")
                            )
                        }
                    }
                })
            }
        }
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // A fetch starts only while no token is cached, so network changes after the first success
        // launch nothing.
        if (_fcmTokenFlow.value == null) {
            globalScope.launch {
                getFcmToken()
            }
        }
    }
}
