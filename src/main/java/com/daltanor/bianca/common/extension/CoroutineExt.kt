package com.daltanor.bianca.common.extension

import com.daltanor.bianca.util.now
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

suspend fun Call.await(): Response {
    return suspendCancellableCoroutine { continuation ->
        val callback = object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Don't bother with resuming the continuation if it is already cancelled.
                if (continuation.isCancelled) return
                continuation.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                continuation.resume(response)
            }
        }

        // If the coroutine is already cancelled, invokeOnCancellation runs the handler at once, so
        // the enqueued call is still cancelled.
        enqueue(callback)

        continuation.invokeOnCancellation {
            try {
                // Any throwable from cancel is swallowed so the cancellation handler never throws.
                cancel()
            } catch (ex: Throwable) {
                //Ignore cancel exception
            }
        }
    }
}

/**
 * When calling a function that may throw an exception at runtime but you want to handle it with continuation,
 * you can call this function. The problem of doing this is that it would throw a compile error if the function throws an exception at compile time.
 * To fix it, just add `@Throws(value = [Exception::class])` on the function that throws exception.
 *
 * The action gets the continuation and resumes it with the result.
 */
suspend fun <T> await(action: (CancellableContinuation<T>) -> Unit): T {
    return suspendCancellableCoroutine { continuation ->
        try {
            action(continuation)
        } catch (e: Exception) {
            // Only an Exception from action reaches the caller. Other Throwables propagate out of
            // the suspending block directly.
            continuation.resumeWithException(e)
        }
    }
}

/**
 * The predicate runs before each delay, so it is checked immediately. A non-positive maxDurationMs
 * returns false without checking. With an interval of 500 and a max of 1200, checks happen at 0,
 * 500 and 1000, then false is returned after 1500.
 */
suspend fun delayUntil(checkIntervalMs: Long = 500, maxDurationMs: Long, predicate: suspend () -> Boolean): Boolean {
    val startTime = now()

    while (now() - startTime < maxDurationMs) {
        if (predicate()) {
            return true
        }
        delay(checkIntervalMs)
    }

    return false
}

// Suspends until block resumes the continuation; fails with a timeout after timeoutMs
suspend inline fun <T> suspendCoroutineWithTimeout(
        timeoutMs: Long,
        crossinline block: (CancellableContinuation<T>) -> Unit
): T = withTimeout(timeoutMs) {
    // On timeout the continuation is cancelled and TimeoutCancellationException is thrown to the
    // caller.
    suspendCancellableCoroutine { block(it) }
}
