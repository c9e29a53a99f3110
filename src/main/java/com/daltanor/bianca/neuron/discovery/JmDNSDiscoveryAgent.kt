/*
 * Runs mDNS discovery through a JmmDNS instance and passes resolved services and removed addresses
 * to the inherited DiscoveryAgent callbacks. startDiscovery and stopDiscovery each launch a
 * coroutine in the given scope and run their work under one mutex, so those bodies never overlap.
 * The Wi-Fi multicast lock and the JmmDNS instance are shared state in volatile fields: a start
 * releases and replaces both before registering the listener, and a stop releases the lock and
 * closes the instance. close runs the same stop work directly on the calling thread.
 */
package com.daltanor.bianca.neuron.discovery

import android.content.Context
import android.net.wifi.WifiManager
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.logAndRecordException
import java.io.Closeable
import java.io.IOException
import java.net.UnknownHostException
import javax.jmdns.JmmDNS
import javax.jmdns.ServiceEvent
import javax.jmdns.ServiceListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.internal.closeQuietly
import timber.log.Timber

class JmDNSDiscoveryAgent(
    val context: Context,
    val scope: CoroutineScope,
    discoveryAgentListener: DiscoveryAgentListener,
) :
    DiscoveryAgent(discoveryAgentListener),
    Closeable {

    @Volatile
    private var jmmDNS: JmmDNS? = null

    @Volatile
    private var multicastLock: WifiManager.MulticastLock? = null

    private val mutex = Mutex()

    private val serviceListener: ServiceListener = object : ServiceListener {
        override fun serviceAdded(event: ServiceEvent?) {
        }

        // One disconnect for each address the removed service still carries, none without one.
        override fun serviceRemoved(event: ServiceEvent?) {
            val info = event?.info
            if (info != null) {
                info.inetAddresses?.forEach { address ->
                    onComputerDisconnected(
                        address.hostAddress,
                        info.port,
                    )
                }
            }
        }

        // Drops events without info or with a null or blank name, and passes empty lists where an
        // address array is null.
        override fun serviceResolved(event: ServiceEvent?) {
            val serviceInfo = event?.info

            if (serviceInfo == null) {
                Timber.w("ServiceEvent has no info")
                return
            }

            // For example, a name of three spaces becomes null here, so the event is logged and
            // ignored.
            val serviceName = serviceInfo.name?.takeIf { it.isNotBlank() }
            if (serviceName == null) {
                Timber.w("serviceName is empty")
                return
            }

            onServiceDiscovered(
                "serviceResolved:",
                serviceName,
                serviceInfo.inet4Addresses?.toList() ?: emptyList(),
                serviceInfo.inet6Addresses?.toList() ?: emptyList(),
                serviceInfo.port,
            )
        }
    }

    private fun acquireSafely(multicastLock: WifiManager.MulticastLock) {
        // A failed acquire is logged and recorded, and discovery goes on without the lock.
        runCatching {
            multicastLock.acquire()
        }.onFailure(::logAndRecordException)
    }

    /**
     * Not reference counted, so one release undoes any number of acquires.
     */
    private fun createMulticastLock(): WifiManager.MulticastLock {
        return wifiManager().createMulticastLock("Bianca mDNS")
            .apply { setReferenceCounted(false) }
    }

    private fun releaseSafely(multicastLock: WifiManager.MulticastLock) {
        runCatching {
            multicastLock.release()
        }.onFailure(::logAndRecordException)
    }

    @Synchronized
    override fun startDiscovery() {
        scope.launch {
            mutex.withLock {
                startDiscoveryImpl()
            }
        }
    }

    private fun startDiscoveryImpl() {
        Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("startDiscovery:: scope launch")
        try {
            Timber.tag(BiancaDebugTree.LogTag.Dev.tag)
                .v("startDiscovery:: has lock. multicastLock=$multicastLock jmmDNS=$jmmDNS releaseSafely")

            // Releasing the previous lock first means repeated starts don't leave an older lock
            // held alongside the new one.
            multicastLock?.let(::releaseSafely)

            multicastLock = createMulticastLock().also(::acquireSafely)

            // The old instance and the factory singleton are closed only when an instance existed,
            // before the factory is asked for an instance again.
            jmmDNS?.closeQuietly()
            jmmDNS?.let { runCatching { JmmDNS.Factory.close() } }

            jmmDNS = JmmDNS.Factory.getInstance().apply {
                addServiceListener(SERVICE_TYPE_JMDNS, serviceListener)
            }

            Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("startDiscovery:: success")
        } catch (e: UnknownHostException) {
            onDiscoveryError(DiscoveryError.UnknownHost(e))
        } catch (e: IOException) {
            onDiscoveryError(DiscoveryError.IO(e))
        }
    }

    private fun wifiManager(): WifiManager {
        return context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    @Synchronized
    override fun stopDiscovery() {
        scope.launch {
            mutex.withLock {
                stopDiscoveryImpl()
            }
        }
    }

    /**
     * Each step checks for null, so a stop with no prior start does nothing but log.
     */
    private fun stopDiscoveryImpl() {
        Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("stopDiscovery:: scope launch")
        multicastLock?.let {
            Timber.tag(BiancaDebugTree.LogTag.Dev.tag)
                .v("stopDiscovery:: has lock. multicastLock=$multicastLock jmmDNS=$jmmDNS releaseSafely")
            releaseSafely(it)
            multicastLock = null
        }
        jmmDNS?.let { jmmDNS ->
            jmmDNS.removeServiceListener(SERVICE_TYPE_JMDNS, serviceListener)
        }
        jmmDNS?.closeQuietly()
        Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("stopDiscovery:: success")
    }

    /**
     * Calls the stop work directly rather than through stopDiscovery, so it runs before close
     * returns.
     */
    override fun close() {
        stopDiscoveryImpl()
    }

    companion object {
        const val TAG = "JmDNSDiscoveryAgent"
    }
}
