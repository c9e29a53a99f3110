/*
 * Sends a USB command and suspends until a response matching the filter arrives, returning it cast
 * to returnClass. A one-shot callback is registered before sending and removes itself on the first
 * response; on cancellation it is also removed, the elapsed time logged and the exception
 * rethrown.
 */
package com.daltanor.bianca.manager

import com.daltanor.bianca.dfu.usb.command.Command
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume

internal suspend fun <T> RazerUsbDeviceManager.sendCommand(
    command: Command,
    returnClass: Class<T>,
    filter: Int,
    timeoutMs: Long,
    shouldDispatchResultOnMainThread: Boolean,
    logTag: String
): T {
    // Used only to report elapsed time in the cancellation log.
    val startTime = System.currentTimeMillis()
    var callback: ((Any?) -> Unit)? = null

    fun unregisterCallback() {
        callback?.let { removeCallback(it) }
    }

    return coroutineScope {
        try {
            suspendCoroutineWithTimeout<T>(timeoutMs) { continuation ->
                // Resumes the caller once a response matching the filter arrives
                val responseCallback: (Any?) -> Unit = { response ->
                    unregisterCallback()
                    val result = returnClass.cast(response)
                    if (shouldDispatchResultOnMainThread) {
                        launch(Dispatchers.Main) { continuation.resume(result) }
                    } else {
                        continuation.resume(result)
                    }
                }
                // Stored before registration so the catch block can remove it if waiting is
                // cancelled.
                callback = responseCallback
                addCallback(filter, responseCallback)
                // Sent after addCallback so an immediate reply still finds the callback.
                launch { send(command) }
            }
        } catch (e: CancellationException) {
            unregisterCallback()
            Timber.w("$logTag: CancellationException. ${e.message}. Took ${System.currentTimeMillis() - startTime}ms")
            throw e
        }
    }
}
