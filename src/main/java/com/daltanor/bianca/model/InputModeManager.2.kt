package com.daltanor.bianca.model

import android.content.Context
import android.hardware.usb.UsbDevice
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.extension.delayUntil
import com.daltanor.bianca.common.extension.getLastForegroundEvent
import com.daltanor.bianca.common.extension.hasPermission
import com.daltanor.bianca.common.extension.hasUsageAccessPermission
import com.daltanor.bianca.common.extension.usageStatsManager
import com.daltanor.bianca.di.globalSingletonEntryPoint
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.util.now
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

private fun observeUsbSystemUiForegroundEvent(
    context: Context,
    logTag: String,
    onSystemUiForeground: () -> Unit,
    onAppForeground: () -> Unit
): Job {
    val start = now()
    return globalSingletonEntryPoint().globalScope().launch {
        BiancaApplication.foregroundFlow.collect {
            // Without usage access no events are recorded, so the rejection branch never fires and
            // the wait ends only on permission or maxWaitMs.
            if (!context.hasUsageAccessPermission()) return@collect
            // Look back slightly before the start so the event that opened the system UI is included
            val lastForegroundPackage = context.usageStatsManager()
                ?.getLastForegroundEvent(
                    (start - 2000)..now()
                )?.packageName
                .orEmpty()
            val isSystemUiPackage = lastForegroundPackage.contains("system") ||
                    lastForegroundPackage.contains("android") ||
                    lastForegroundPackage.contains("permission")
            // The flow value is the app's foreground state; a system UI package counts only while
            // this app is in the background.
            if (!it && isSystemUiPackage) {
                onSystemUiForeground()
            }
            if (it && lastForegroundPackage == context.packageName) {
                onAppForeground()
            }
        }
    }
}

/**
 * Waits until the USB permission is granted, the user has come back to the app after a system UI was in the
 * foreground (taken as a rejection once [minWaitMs] has passed), or [maxWaitMs] runs out.
 *
 * Returns whether the permission is held afterwards.
 */
suspend fun UsbDevice.waitForPermission(
    logTag: String,
    minWaitMs: Long,
    maxWaitMs: Long
): Boolean {
    val context = BiancaApplication.appContext
    val start = now()
    var lastNexusForegroundAt: Long? = null
    var lastSystemUiForegroundAt: Long? = null
    val job = observeUsbSystemUiForegroundEvent(
        context = context,
        logTag = logTag,
        onSystemUiForeground = {
            Timber.v("$logTag: onSystemUiForeground")
            lastSystemUiForegroundAt = now()
        },
        onAppForeground = {
            Timber.v("$logTag: onAppForeground")
            lastNexusForegroundAt = now()
        }
    )
    try {
        Timber.v("$logTag: wait for user to respond (${minWaitMs}ms ~ ${maxWaitMs}ms)")
        delayUntil(timeoutMs = maxWaitMs) {
            when {
                hasPermission(context) -> {
                    Timber.v("$logTag: permission granted")
                    true
                }

                // A rejection is assumed only after minWaitMs and only when this app came back to
                // the foreground after a system UI did, so an early focus change does not cut the
                // wait short.
                now() - start > minWaitMs
                        && lastNexusForegroundAt != null
                        && lastSystemUiForegroundAt != null
                        && lastNexusForegroundAt!! > lastSystemUiForegroundAt!! -> {
                    Timber.v("$logTag: User respond to request but it was rejected")
                    true
                }

                else -> false
            }
        }
        // Re-checked because the wait also ends on rejection or timeout, not only on grant.
        return hasPermission(context)
    } finally {
        // Stops the observer on every exit, including cancellation of the caller.
        job.cancel()
    }
}

suspend fun ControllerDevice.RazerDevice.waitForRequestPermissionAndConnect(
    logTag: String,
    minWaitMs: Long,
    maxWaitMs: Long
): Boolean {
    val context = BiancaApplication.appContext
    val start = now()
    var lastNexusForegroundAt: Long? = null
    var lastSystemUiForegroundAt: Long? = null
    val job = observeUsbSystemUiForegroundEvent(
        context = context,
        logTag = logTag,
        onSystemUiForeground = {
            Timber.v("$logTag: onSystemUiForeground")
            lastSystemUiForegroundAt = now()
        },
        onAppForeground = {
            Timber.v("$logTag: onAppForeground")
            lastNexusForegroundAt = now()
        }
    )
    try {
        Timber.v("$logTag: calling startConnect(requestPermission = true)")
        // The observer is launched before the request, so foreground changes caused by the
        // permission dialog are not missed.
        startConnect(requestPermission = true)
        Timber.v("$logTag: wait for user to respond (${minWaitMs}ms ~ ${maxWaitMs}ms)")
        delayUntil(timeoutMs = maxWaitMs) {
            val connected = isConnected
            when {
                hasPermission == true -> {
                    Timber.v("$logTag: permission granted")
                    // Granted permission alone does not end this wait; it keeps polling until the
                    // device also reports connected, or maxWaitMs runs out.
                    connected
                }

                now() - start > minWaitMs
                        && lastNexusForegroundAt != null
                        && lastSystemUiForegroundAt != null
                        && lastNexusForegroundAt!! > lastSystemUiForegroundAt!! -> {
                    Timber.v("$logTag: User respond to request but it was rejected")
                    true
                }

                else -> false
            }
        }
        // Both must hold, since a timeout can leave permission granted but unconnected.
        return isConnected && hasPermission == true
    } finally {
        job.cancel()
    }
}
