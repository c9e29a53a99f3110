/*
 * Builds a NetworkStatus for the active network. On P and above it picks a transport from the
 * network capabilities and reads addresses from the link properties, and on R and above also the
 * DHCP server. Below P it maps the legacy NetworkInfo type onto transport constants.
 */
package com.daltanor.bianca.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.daltanor.bianca.common.isAboveOrEqual
import timber.log.Timber

object NetworkUtils {

    // When several transports match, the later entry wins
    private val transportCheckCapabilities = arrayOf(
        NetworkCapabilities.TRANSPORT_WIFI,
        NetworkCapabilities.TRANSPORT_CELLULAR,
        NetworkCapabilities.TRANSPORT_ETHERNET,
        NetworkCapabilities.TRANSPORT_BLUETOOTH,
        NetworkCapabilities.TRANSPORT_VPN,
    )

    fun isNetworkAvailable(context: Context): Boolean = getNetworkStatus(context).isAvailable

    fun getNetworkStatus(context: Context): NetworkStatus {

        val connectivityManager = context.connectivityManager()
        return if (isAboveOrEqual(Build.VERSION_CODES.P)) {
            val activeNetwork =
                connectivityManager.getActiveNetworkSafely() ?: return NetworkStatus.noNetwork()
            val nc = connectivityManager.getNetworkCapabilitiesSafely(activeNetwork)
                ?: return NetworkStatus.noNetwork()
            // Check status by type
            val transportType = transportCheckCapabilities.fold(null as Int?) { acc, capability ->
                if (nc.hasTransport(capability)) capability else acc
            } ?: return NetworkStatus.noNetwork()

            var linkAddresses: Iterable<String> = emptyList()
            var serverAddress: String? = null
            // If reading link properties fails, the failure is logged and the status is still
            // available, with empty addresses and a null server.
            try {
                connectivityManager.getLinkProperties(activeNetwork).let {
                    linkAddresses = it?.linkAddresses?.mapNotNull { address -> address.address.toString() }
                        ?: linkAddresses
                    if (isAboveOrEqual(Build.VERSION_CODES.R) && it != null) {
                        serverAddress = it.dhcpServerAddress?.toString()
                    }
                }
            } catch (t: Throwable) {
                Timber.w(t.message ?: "Cannot get linkAddresses and dhcpServerAddress")
            }
            NetworkStatus(true, transportType, serverAddress, linkAddresses.toList())
        } else {
            @Suppress("DEPRECATION")
            val info = connectivityManager.activeNetworkInfo
            // A network that is still connecting counts as available, and null info gives false.
            val isConnected = info?.isConnectedOrConnecting == true
            @Suppress("DEPRECATION")
            val type = when (info?.type) {
                ConnectivityManager.TYPE_WIFI -> NetworkCapabilities.TRANSPORT_WIFI
                ConnectivityManager.TYPE_ETHERNET -> NetworkCapabilities.TRANSPORT_ETHERNET
                ConnectivityManager.TYPE_BLUETOOTH -> NetworkCapabilities.TRANSPORT_BLUETOOTH
                ConnectivityManager.TYPE_VPN -> NetworkCapabilities.TRANSPORT_VPN
                else -> ConnectivityManager.TYPE_MOBILE
            }
            // The legacy path never fills in the DHCP server or link addresses.
            NetworkStatus(isConnected, type)
        }
    }
}
