package com.daltanor.bianca.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import timber.log.Timber

fun Context.connectivityManager(): ConnectivityManager =
    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

/**
 * Registers [callback] for the default network; returns false (and logs) when the system refuses it,
 * e.g. when the app already holds too many callbacks.
 */
fun ConnectivityManager.registerDefaultNetworkCallbackSafely(callback: ConnectivityManager.NetworkCallback): Boolean =
    try {
        registerDefaultNetworkCallback(callback)
        true
    } catch (e: RuntimeException) {
        Timber.w(e, "registerDefaultNetworkCallbackSafely failed")
        false
    }

fun ConnectivityManager.getActiveNetworkSafely(): Network? =
    runCatching { activeNetwork }.onFailure { Timber.w(it, "getActiveNetwork failed") }.getOrNull()

fun ConnectivityManager.getNetworkCapabilitiesSafely(network: Network): NetworkCapabilities? =
    runCatching { getNetworkCapabilities(network) }.onFailure { Timber.w(it, "getNetworkCapabilities failed") }.getOrNull()

/** Name of a transport constant of [NetworkCapabilities] (see [NetworkType]). */
fun @receiver:NetworkType Int.networkTypeToString(): String = when (this) {
    NetworkCapabilities.TRANSPORT_WIFI -> "WIFI"
    NetworkCapabilities.TRANSPORT_CELLULAR -> "CELLULAR"
    NetworkCapabilities.TRANSPORT_ETHERNET -> "ETHERNET"
    NetworkCapabilities.TRANSPORT_BLUETOOTH -> "BLUETOOTH"
    NetworkCapabilities.TRANSPORT_VPN -> "VPN"
    else -> "UNKNOWN($this)"
}

/**
 * Polls the network status until [predicate] holds and returns that status; throws
 * TimeoutCancellationException after [timeoutMs].
 */
suspend fun Context.waitForNetworkStatus(
    timeoutMs: Long = 5_000L,
    intervalMs: Long = 200L,
    predicate: (NetworkStatus) -> Boolean
): NetworkStatus = withTimeout(timeoutMs) {
    var status = NetworkUtils.getNetworkStatus(this@waitForNetworkStatus)
    while (!predicate(status)) {
        delay(intervalMs)
        status = NetworkUtils.getNetworkStatus(this@waitForNetworkStatus)
    }
    status
}
