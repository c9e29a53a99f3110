package com.daltanor.bianca.neuron.discovery

import android.app.Activity
import android.content.SharedPreferences
import android.net.InetAddresses
import android.os.Build
import android.util.Patterns
import com.daltanor.bianca.model.AddressTuple
import com.daltanor.bianca.model.Addresses
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.api.INeuronHost
import com.daltanor.bianca.neuron.api.model.ServerInfo
import com.daltanor.bianca.util.toDateTimeString
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Neuron-powered implementation of the [IDiscoveryComputerRepository]
 */
class DiscoveryComputerRepository : IDiscoveryComputerRepository,
    SharedPreferences.OnSharedPreferenceChangeListener {

    // * Coroutines dispatcher for IO calls.
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    // * A moment of the most recent [startDiscovery] call.
    private var startDiscoveryAt: Long = 0L

    /**
     * Get the [ServerInfo] of this host, fetched on the IO dispatcher.
     * Any failure is returned as a failed [Result].
     */
    private suspend fun INeuronHost.getMatchingServerInfo(): Result<ServerInfo> = runCatching {
        // Being inside runCatching, any exception thrown by the IO work comes back as
        // Result.failure instead of propagating to the caller.
        withContext(ioDispatcher) {
            getMatchingServerInfoBlock(this@getMatchingServerInfo, this@runCatching)
        }
    }

    /**
     * Get a timestamp value for IDs of the discovery tasks.
     * The value is a human-readable representation of moment when discovery started
     * (the moment of most recent [startDiscovery]), or empty if there is none.
     */
    private fun getStartDiscoveryId(): String =
        startDiscoveryAt.takeIf { it > 0 }?.toDateTimeString("HHmmss") ?: ""

    /**
     * Check whether this [Activity] is allowed to perform discovery:
     * it has to be a [DiscoveryAllowedActivity] with the computer layout enabled.
     */
    private fun Activity.isDiscoveryAllowed() = this is DiscoveryAllowedActivity && isComputerLayoutEnabled()

    /**
     * @param ip to check
     * @return true if IP is a valid numeric address
     */
    private fun isIpAddressValid(ip: String) = when {
        // InetAddresses.isNumericAddress only exists from API 29 (Q). Older devices fall back to
        // the Patterns.IP_ADDRESS regex, so which strings pass can differ by OS version.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> InetAddresses.isNumericAddress(ip)
        else -> Patterns.IP_ADDRESS.matcher(ip).matches()
    }

    /**
     * Starts discovery when the app comes to the foreground and stops it when it goes
     * to the background.
     *
     * @param isForeground - whether the app is in the foreground
     */
    internal fun onAppForegroundChanged(isForeground: Boolean) {
        when {
            // Each change triggers a start or a stop. The string is the reason passed along for
            // that call.
            isForeground -> startDiscovery("foreground")
            else -> stopDiscovery("background")
        }
    }

    /***
     * Handles a found computer; calls are serialized through [computerFoundMutex].
     */
    private suspend fun onComputerFound(
        tag: String,
        name: String,
        addresses: Addresses,
        reachableAddress: AddressTuple,
        host: INeuronHost? = null,
    ): ComputerDetails = computerFoundMutex.withLock {
        // Mutex is not reentrant. If onComputerFoundImpl reached onComputerFound again on the same
        // path, it would suspend forever waiting for itself.
        onComputerFoundImpl(
            tag,
            name,
            addresses,
            reachableAddress,
            host,
        )
    }

    /**
     * The [Mutex] serializing the [onComputerFound] calls.
     */
    private val computerFoundMutex = Mutex()

    companion object {

        // runBlocking with EmptyCoroutineContext runs neuronHostFor on the calling thread and
        // blocks that thread until it returns.
        private fun getNeuronHostBlocking(
            delegate: DiscoveryComputerRepository,
            computer: ComputerDetails,
        ): com.daltanor.bianca.neuron.api.INeuronHost = runBlocking(EmptyCoroutineContext) { computer.neuronHostFor(delegate) }
    }
}
