/*
 * Extension wrappers around NsdManager calls. Each returns true when the call completes, or
 * catches any exception, logs it as a warning and returns false. This lets callers start, stop or
 * unregister without try blocks.
 */
package com.daltanor.bianca.neuron.discovery

import android.net.Network
import android.net.nsd.NsdManager
import android.os.Build
import com.daltanor.bianca.common.isAboveOrEqual
import timber.log.Timber
import java.util.concurrent.Executor

fun NsdManager.discoverServicesSafely(
    serviceType: String,
    protocolType: Int,
    executor: Executor,
    listener: NsdManager.DiscoveryListener
): Boolean =
    try {
        // From Android 13 onward, the overload that takes a Network, passed as null, and an
        // executor is used. On older versions the executor argument is not used.
        if (isAboveOrEqual(Build.VERSION_CODES.TIRAMISU)) {
            discoverServices(serviceType, protocolType, null as Network?, executor, listener)
        } else {
            discoverServices(serviceType, protocolType, listener)
        }
        true
    } catch (e: Exception) {
        Timber.w(e)
        false
    }

fun NsdManager.stopServiceDiscoverySafely(listener: NsdManager.DiscoveryListener): Boolean =
    try {
        stopServiceDiscovery(listener)
        true
    } catch (e: Exception) {
        Timber.w(e)
        false
    }

fun NsdManager.unregisterServiceInfoCallbackSafely(callback: NsdManager.ServiceInfoCallback): Boolean =
    try {
        unregisterServiceInfoCallback(callback)
        true
    } catch (e: Exception) {
        Timber.w(e)
        false
    }
