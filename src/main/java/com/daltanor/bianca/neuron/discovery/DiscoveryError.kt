package com.daltanor.bianca.neuron.discovery

/**
 * Errors reported by the discovery agents and the repository.
 */
sealed class DiscoveryError(val message: String?) {
    /**
     * Discovery was asked to start while the status says it cannot.
     */
    class CannotStartError(val discoveryStatus: DiscoveryStatus) :
        DiscoveryError(discoveryStatus.message ?: discoveryStatus.toString())

    /**
     * NsdManager reported a failure code for the service type.
     */
    class DiscoveryFailed(val errorCode: Int, val serviceType: String? = null) :
        DiscoveryError("Discovery failed ($errorCode) ${serviceType.orEmpty()}".trim())

    class UnknownHost(val e: Throwable) : DiscoveryError(e.message)

    class IO(val e: Throwable) : DiscoveryError(e.message)

    override fun toString(): String = "${this::class.java.simpleName}($message)"
}
