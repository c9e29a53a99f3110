/*
 * Mutable counters for one computer: reachability checks, rediscovery passes and the last
 * Wake-on-LAN time, rendered as text by toString.
 */
package com.daltanor.bianca.neuron.discovery

class DiscoveryStats {
    var reachabilityCount: Int = 0
    var lastWakeOnLanAt: Long = 0L
    var rediscoveryCount: Int = 0

    /**
     * True only while rediscoveryCount is 0 or 1.
     */
    val isInitialRediscovery: Boolean
        get() = rediscoveryCount < 2

    override fun toString(): String {
        return "DiscoveryStats(lastWakeOnLanAt=" +
            lastWakeOnLanAt +
            ", rediscoveryCount=" +
            rediscoveryCount +
            ", reachabilityCount=" +
            reachabilityCount +
            ')'
    }
}
