package com.daltanor.bianca.model

import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbEventCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Suspends the coroutine until a USB callback event matching [types] fires and [onCallback]
 * returns a non-null result.
 *
 * The function:
 * 1. Wraps the current coroutine in a [suspendCancellableCoroutine] so it suspends rather than
 *    blocks the thread while waiting for the USB event.
 * 2. Registers a temporary [UsbEventCallback] that listens for events whose factory appears
 *    in [types].
 * 3. When an event arrives the callback acquires [Mutex], evaluates [onCallback]; a non-null
 *    result signals success and resumes the coroutine.
 * 4. After a successful result the callback is unregistered.
 *
 * @param logTag Human-readable label for log messages.
 * @param manager The [InputModeManager] that owns the global scope.
 * @param onCallback Called for each received event; return a non-null [Result] to resume,
 *   or `null` to keep waiting for the next event.
 * @param types USB event factories to listen for.
 * @param function Action handed to the registration along with the callback.
 * @param callbackRef Provides access to the registered [UsbEventCallback] so it can be
 *   unregistered when a successful result is returned.
 * @return The [Result] produced by [onCallback].
 */
private suspend fun invokeAwaitCallbackWait(
    logTag: String,
    manager: InputModeManager,
    onCallback: suspend (UsbDeviceEvent) -> Result<Any?>?,
    types: Array<UsbDeviceEvent.UsbDeviceEventFactory>,
    function: () -> Any?,
    callbackRef: Ref.ObjectRef<UsbEventCallback?>,
) = suspendCancellableCoroutine { continuation ->
    val callback = object : UsbEventCallback {
        // Several events can each launch a coroutine that yields a non-null result. This flag lets
        // only the first resume the continuation, because resuming twice throws.
        private var isResumed: Boolean = false
        val mutex = Mutex()
        private val callbackLogTag = logTag

        // This only covers launching. The body runs later in globalScope, so the mutex is what
        // serializes the onCallback calls and the check-and-set of isResumed.
        @Synchronized
        override fun callback(event: UsbDeviceEvent) {
            Timber.v("$callbackLogTag: callback event is ${event.javaClass.simpleName}")
            // onCallback is suspending, so it runs in the manager's scope rather than on the event
            // thread. That job is not a child of the waiting coroutine.
            manager.globalScope.launch {
                mutex.withLock {
                    // Calls the onCallback and gets the result
                    val result = onCallback.invoke(event)
                    // If the result is not null and not resumed, then unregister callback and resume the coroutine
                    if (result != null && !isResumed) {
                        // Unregisters the callback once the callback is successful
                        invokeAwaitCallbackUnregister(callbackRef,
                            logTag, manager,
                            "Successfully called function!!")
                        // Coroutines launched before unregistering can still finish later.
                        // isResumed makes them skip this branch.
                        continuation.resumeWith(result)
                        isResumed = true
                    }
                }
            }
        }
    }

    // Registers the callback
    invokeAwaitCallbackRegister(
        callback,
        logTag,
        manager,
        types,
        function,
        callbackRef
    )
}
