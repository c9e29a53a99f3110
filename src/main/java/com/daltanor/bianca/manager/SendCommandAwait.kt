/*
 * Turns the manager's callback-based USB events into a coroutine result. A synchronized one-shot
 * callback filters events by class, unregisters through the shared callbacks reference, and
 * resumes the waiting caller, optionally on the main dispatcher. The callback is registered before
 * the command is launched, so a fast reply is not missed.
 */
package com.daltanor.bianca.manager

import com.daltanor.bianca.dfu.usb.command.Command
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

// Registers a one-shot callback for an event of returnClass, sends the command
// and suspends until that event arrives.
internal suspend fun RazerUsbDeviceManager.sendCommandAwait(
    command: Command,
    logTag: String,
    callbacksRef: Ref.ObjectRef<Any?>,
    returnClass: Class<*>,
    startTime: Long,
    shouldDispatchResultOnMainThread: Boolean,
    currentScope: CoroutineScope,
    filter: Int
): UsbDeviceEvent = suspendCancellableCoroutine { continuation ->
    var loggingTag = "$logTag:UsbEventCallback"
    val callback = object : UsbEventCallback {
        private var isResumed = false
        @Synchronized
        override fun callback(event: UsbDeviceEvent) {
            // All three checks must hold, because resuming a continuation a second time throws.
            if (callbacksRef.element != null &&
                returnClass.isInstance(event) &&
                !isResumed
                ) {
                sendCommandUnregisterCallback(callbacksRef)
                Timber.i("$loggingTag: success. Took ${System.currentTimeMillis() - startTime}ms")
                if (shouldDispatchResultOnMainThread) {
                    scope.launch(Dispatchers.Main) {
                        continuation.resume(event)
                    }
                } else {
                    continuation.resume(event)
                }
                // This is set while the synchronized lock is held, so any later matching event is
                // ignored.
                isResumed = true
            }
        }
    }
    // The callback is created before this reassignment, but its log line reads the tag when it
    // fires, so it gets this hash suffix that tells concurrent awaits apart.
    loggingTag = "$loggingTag(${abs(callback.hashCode())})"
    sendCommandRegister(callback = callback, callbacksRef = callbacksRef, filter = filter)
    currentScope.launch {
        send(command)
    }
}
