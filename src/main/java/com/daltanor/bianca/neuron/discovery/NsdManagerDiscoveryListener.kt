/*
 * Base discovery listener that records whether the platform has reported discovery as started and
 * not yet stopped.
 */
package com.daltanor.bianca.neuron.discovery

import android.net.nsd.NsdManager
import timber.log.Timber

abstract class NsdManagerDiscoveryListener : NsdManager.DiscoveryListener {
    /**
     * This can be read by anyone but is set only by the two callbacks below.
     */
    var isStarted: Boolean = false
        private set

    override fun onDiscoveryStarted(serviceType: String?) {
        Timber.v("onDiscoveryStarted(${hashCode()}): $serviceType")
        isStarted = true
    }

    override fun onDiscoveryStopped(serviceType: String?) {
        Timber.v("onDiscoveryStopped(${hashCode()}): $serviceType")
        isStarted = false
    }
}
