/*
 * Bridges a suspending caller and a permission activity by keeping the caller's continuation in a
 * shared map keyed by request id. requestPermissions checks each request and, at the first one not
 * yet granted, registers a continuation, starts the intent from
 * MultiPermissionsActivity.createIntent and waits up to the timeout. onPermissionRequestFinished
 * later reads the id from the bundle, resumes or fails the waiting caller, and removes the entry.
 * All map access is synchronized on this object, and the entry is also removed on timeout or
 * cancellation.
 */
package com.daltanor.bianca.ui.permissions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.daltanor.bianca.common.extension.startActivityWithFade
import com.daltanor.bianca.model.enums.hasPermission
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal object MultiPermissionsHelper {

    private const val EXTRA_REQUEST_ID = "EXTRA_REQUEST_ID"
    /**
     * Holds at most one waiting caller per request id; it is read and written only while holding
     * this object's monitor.
     */
    private val continuations: MutableMap<String, CancellableContinuation<PermissionResponse>> =
        mutableMapOf()

    @Synchronized
    fun register(id: String, callback: CancellableContinuation<PermissionResponse>) {
        continuations[id]?.let { existing ->
            Timber.v(
                "register: existing continuation found. " +
                    "isCompleted=${existing.isCompleted}, isCancelled=${existing.isCancelled}, isActive=${existing.isActive}"
            )
            // A second request under the same id replaces the first, so the older caller is
            // cancelled instead of staying suspended with no way to be resumed.
            if (!existing.isCompleted && !existing.isCancelled && existing.isActive) {
                existing.cancel()
            }
        }
        continuations[id] = callback
        Timber.v("register: ${continuations.size}")
    }

    @Synchronized
    private fun unregister(id: String) {
        continuations.remove(id)
        Timber.v("unregister: ${continuations.size}")
    }

    @Synchronized
    private fun unregisterIfSame(id: String, callback: CancellableContinuation<PermissionResponse>?) {
        // The identity check stops a timed-out or failed request from removing a newer
        // continuation that was registered later under the same id.
        if (continuations[id] === callback) unregister(id)
    }

    /**
     * Resumes the pending request whose id is stored in [extras], then drops it
     */
    fun onPermissionRequestFinished(
        extras: Bundle,
        response: PermissionResponse,
        error: Throwable?
    ) {
        // Without an id there is nothing to match, so the call is ignored.
        val id = extras.getString(EXTRA_REQUEST_ID) ?: return
        try {
            // Only the lookup holds the lock; the caller is resumed after the lock is released.
            synchronized(this) { continuations[id] }?.let { callback ->
                if (error != null) {
                    callback.resumeWithException(error)
                } else {
                    callback.resume(response)
                }
            }
        } finally {
            // Runs even when no caller was waiting or resuming throws, so the id never stays in
            // the map.
            unregister(id)
        }
    }

    /**
     * Requests the given permissions, wrapping the outcome in a [Result]
     */
    suspend fun requestPermissions(
        context: Context,
        requestId: String,
        timeoutMs: Long,
        isFinishOnPermissionDenied: Boolean,
        vararg requests: PermissionRequest
    ): Result<PermissionResponse> {
        // A timeout or any other exception becomes a failed Result instead of propagating.
        return runCatching {
            requestPermissionsImpl(
                context,
                requestId,
                timeoutMs,
                isFinishOnPermissionDenied,
                *requests
            )
        }
    }

    /**
     * Request all required permissions
     *
     * @param requests permissions sequential collection
     */
    private suspend fun requestPermissionsImpl(
        context: Context,
        requestId: String,
        timeoutMs: Long,
        isFinishOnPermissionDenied: Boolean,
        vararg requests: PermissionRequest
    ): PermissionResponse {
        for (request in requests) {
            // The loop stops at the first permission not yet granted and passes the whole request
            // list to the intent, not only the missing ones.
            if (request.type.hasPermission(context).not()) {
                val intent: Intent = MultiPermissionsActivity.createIntent(
                    context,
                    requestId,
                    bundleOf(),
                    isFinishOnPermissionDenied,
                    *requests
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                var pending: CancellableContinuation<PermissionResponse>? = null
                return try {
                    // If no result arrives within timeoutMs, this throws a timeout exception that
                    // cancels the continuation and reaches the catch below.
                    withTimeout(timeoutMs) {
                        suspendCancellableCoroutine { continuation ->
                            pending = continuation
                            // Registered before the activity is started, so a result that comes
                            // back quickly can still find it.
                            register(requestId, continuation)
                            CoroutineScope(Dispatchers.Main).launch {
                                context.startActivityWithFade(intent)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    unregisterIfSame(requestId, pending)
                    throw e
                }
            }
        }

        // all granted already
        Timber.v("All granted already")
        return PermissionResponse(true, setOf())
    }
}
