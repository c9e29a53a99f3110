/*
 * Handles a computer found by mDNS. When the current network type is not one of the LAN transport
 * types, it first waits for a LAN network. It then passes the computer's name and its single
 * address tuple to onComputerFound. Errors are logged and recorded rather than thrown to the
 * caller.
 */
package com.daltanor.bianca.neuron.discovery

import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.model.Addresses
import com.daltanor.bianca.util.NetworkUtils
import com.daltanor.bianca.util.networkTypeToString
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.waitForNetworkStatus
import kotlinx.coroutines.TimeoutCancellationException
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

/**
 * Used for types [MdnsComputer]
 */
internal suspend fun DiscoveryComputerRepository.onMdnsComputerFound(tag: String, target: MdnsComputer) {
    try {
        val transportLanTypes = Addresses.TRANSPORT_LAN_TYPES
        val networkStatus = NetworkUtils.getNetworkStatus(context)
        if (networkStatus.type !in transportLanTypes) {
            // The start time is used only for the elapsed milliseconds logged after the wait.
            val timeNow = now()

            Timber.w("$tag onComputerFound for MdnsComputer while network type is not LAN. Going to wait a bit")

            // A failed or timed-out wait is ignored; discovery goes on with whatever network is there
            runCatching {
                context.waitForNetworkStatus { status -> status.type in transportLanTypes }
            }.onFailure { if (it is CancellationException && it !is TimeoutCancellationException) throw it }

            val newStatus = NetworkUtils.getNetworkStatus(context)

            Timber.d("$tag waitForNetworkStatus took ${now() - timeNow}ms ${newStatus.type?.networkTypeToString()}")
        }

        // The one mDNS address tuple serves both as the whole address set and as the reachable
        // address.
        onComputerFound(
            tag = tag,
            name = target.name,
            addresses = Addresses(target.toAddressTuple()),
            reachableAddress = target.toAddressTuple()
        )
    } catch (t: Throwable) {
        // Failures from the network checks or from onComputerFound end here.
        Timber.e("$tag error ${t.message}")
        logAndRecordException(t)
    }
}
