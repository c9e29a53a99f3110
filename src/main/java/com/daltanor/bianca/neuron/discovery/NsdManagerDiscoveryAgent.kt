/*
 * Discovers DNS-SD services of SERVICE_TYPE_NSD through the platform NsdManager and passes each
 * one on as a discovered service, with its IPv4 and IPv6 addresses split apart. When a service is
 * found, a ServiceInfoCallback is registered for it, and the updates from that callback are
 * forwarded. When a service is lost, its disconnection is reported. The callbacks are kept in a
 * map keyed by service name, and every access to that map happens under one lock because discovery
 * events and stop calls can arrive on different threads. startDiscovery first tears down any
 * earlier listener and callbacks, so it can be called again at any time.
 */
package com.daltanor.bianca.neuron.discovery

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.randomInt
import timber.log.Timber
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class NsdManagerDiscoveryAgent(
    val context: Context,
    discoveryAgentListener: DiscoveryAgentListener
) : DiscoveryAgent(discoveryAgentListener) {
    companion object {
        const val TAG = "NsdManagerDiscoveryAgent"
    }

    /**
     * This is the listener currently handed to NsdManager. It is null when stopped and is replaced
     * with a new object on every startDiscovery.
     */
    private var discoveryListener: NsdManagerDiscoveryListener? = null

    private val nsdManager: NsdManager by lazy {
        context.getSystemService(Context.NSD_SERVICE) as NsdManager
    }

    /**
     * The single thread and unbounded queue make service-info updates arrive one at a time, in
     * order.
     */
    private val serviceInfoExecutor =
        ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, LinkedBlockingQueue())

    private val discoverServiceExecutor =
        ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, LinkedBlockingQueue())

    /**
     * This is a var because stopDiscoveryImpl swaps in a new map. It is read and written only
     * inside withServiceInfoCallbacksLock.
     */
    private var serviceInfoCallbacks = mutableMapOf<String, NsdManager.ServiceInfoCallback>()

    private val serviceInfoCallbacksLock = Any()

    private fun createDiscoveryListener(): NsdManagerDiscoveryListener =
        object : NsdManagerDiscoveryListener() {
            override fun onServiceFound(nsdServiceInfo: NsdServiceInfo?) {
                if (nsdServiceInfo == null) {
                    return
                }
                // The tag is captured by the callback below, so later updates are logged and
                // reported under the name of the event that found the service.
                val tag = "onServiceFound(${nsdServiceInfo.serviceName})"
                Timber.v("$tag: creating ServiceInfoCallback")
                val serviceInfoCallback = object : NsdManager.ServiceInfoCallback {
                    override fun onServiceInfoCallbackRegistrationFailed(errorCode: Int) {
                        Timber.tag(TAG)
                        Timber.e("$tag: onServiceInfoCallbackRegistrationFailed $errorCode")
                        onDiscoveryError(DiscoveryError.DiscoveryFailed(errorCode))
                    }

                    override fun onServiceInfoCallbackUnregistered() {
                    }

                    override fun onServiceLost() {
                    }

                    override fun onServiceUpdated(updatedServiceInfo: NsdServiceInfo) {
                        Timber.tag(TAG)
                        Timber.i("$tag: onServiceUpdated")
                        // Each update carries the service's current address list, and that list is
                        // split into v4 and v6 addresses before being passed on.
                        val ips = updatedServiceInfo.hostAddresses.toList()
                        val name = updatedServiceInfo.serviceName
                        onServiceDiscovered(
                            tag,
                            name,
                            ips.filterV4Addrs(),
                            ips.filterV6Addrs(),
                            updatedServiceInfo.port
                        )
                    }
                }
                withServiceInfoCallbacksLock(tag) {
                    Timber.tag(TAG)
                    Timber.v("$tag: registerServiceInfoCallback $serviceInfoCallback")
                    // When a service is found again under the same name, its earlier callback is
                    // unregistered first, so the map keeps only one callback per name.
                    serviceInfoCallbacks[nsdServiceInfo.serviceName]?.let { previous ->
                        nsdManager.unregisterServiceInfoCallbackSafely(previous)
                    }
                    nsdManager.registerServiceInfoCallback(
                        nsdServiceInfo,
                        serviceInfoExecutor,
                        serviceInfoCallback
                    )
                    serviceInfoCallbacks[nsdServiceInfo.serviceName] = serviceInfoCallback
                }
            }

            override fun onServiceLost(nsdServiceInfo: NsdServiceInfo?) {
                if (nsdServiceInfo == null) {
                    return
                }
                // A lost service without a name returns here, before any disconnect is reported.
                val serviceName = nsdServiceInfo.serviceName ?: return
                Timber.v("onServiceLost: $nsdServiceInfo")
                // A disconnect is reported only when the lost info carries a host, using that
                // host's address and the service port.
                nsdServiceInfo.host?.let {
                    onComputerDisconnected(
                        address = it.hostAddress,
                        port = nsdServiceInfo.port
                    )
                }
                withServiceInfoCallbacksLock("onServiceLost") {
                    // Names that are not in the map are skipped. A known name is unregistered and
                    // then removed.
                    serviceInfoCallbacks[serviceName]?.let { callback ->
                        nsdManager.unregisterServiceInfoCallbackSafely(callback)
                        serviceInfoCallbacks.remove(serviceName)
                    }
                }
            }

            override fun onStartDiscoveryFailed(serviceType: String?, errorCode: Int) {
                Timber.e("onStartDiscoveryFailed: $serviceType $errorCode")
                // This listener is stopped after the failed start, with any exception swallowed,
                // before the error and service type are reported.
                nsdManager.stopServiceDiscoverySafely(this)
                onDiscoveryError(DiscoveryError.DiscoveryFailed(errorCode, serviceType))
            }

            override fun onStopDiscoveryFailed(serviceType: String?, errorCode: Int) {
                Timber.e("onStopDiscoveryFailed: $serviceType $errorCode")
                onDiscoveryError(DiscoveryError.DiscoveryFailed(errorCode, serviceType))
            }
        }

    private fun stopDiscoveryImpl(tag: String) {
        // Stops the listener whether or not onDiscoveryStarted has fired; any exception from
        // stopping is swallowed by the Safely wrapper.
        discoveryListener?.also { listener ->
            Timber.v("$tag: stopServiceDiscoverySafely")
            nsdManager.stopServiceDiscoverySafely(listener)
            // Clearing the field means a later stop call skips this block.
            discoveryListener = null
        }
        withServiceInfoCallbacksLock(tag) {
            serviceInfoCallbacks.values.forEach { serviceInfoCallback ->
                Timber.v("$tag: unregisterServiceInfoCallback $serviceInfoCallback")
                nsdManager.unregisterServiceInfoCallbackSafely(serviceInfoCallback)
            }
            Timber.v("$tag: serviceInfoCallbacks=mutableMapOf")
            // A new empty map replaces the old one after every stored callback has been
            // unregistered.
            serviceInfoCallbacks = mutableMapOf()
        }
    }

    // Runs the task while holding the callbacks lock and logs how long the lock was held.
    private fun withServiceInfoCallbacksLock(tag: String, task: () -> Unit) {
        // A random number is added to the tag so that log lines from overlapping calls with the
        // same tag can be told apart.
        val perf = "$tag(${randomInt(0, 1000)})"
        synchronized(serviceInfoCallbacksLock) {
            // The start time is taken after the lock is acquired, so the logged duration covers
            // only the task, not the wait.
            val start = now()
            try {
                Timber.v("$perf: waiting for serviceInfoCallbacksLock")
                task()
            } finally {
                val end = now()
                Timber.i("$perf: held lock for ${end - start}ms")
            }
        }
    }

    /**
     * The old listener and all service-info callbacks are torn down first, then discovery restarts
     * with a fresh listener. The Boolean result of discoverServicesSafely is not checked.
     */
    override fun startDiscovery() {
        stopDiscoveryImpl("startDiscovery")
        Timber.v("startDiscovery: createDiscoveryListener")
        discoveryListener = createDiscoveryListener()
        Timber.v("startDiscovery: discoverServicesSafely")
        nsdManager.discoverServicesSafely(
            SERVICE_TYPE_NSD,
            NsdManager.PROTOCOL_DNS_SD,
            discoverServiceExecutor,
            discoveryListener!!
        )
    }

    override fun stopDiscovery() {
        stopDiscoveryImpl("stopDiscovery")
    }
}
