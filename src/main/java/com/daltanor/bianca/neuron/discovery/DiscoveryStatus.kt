/*
 * A closed set of discovery states, each with an optional message. CannotStart is open, so the
 * app-not-visible and main-page-not-visible singletons are both kinds of CannotStart.
 */
package com.daltanor.bianca.neuron.discovery

import com.daltanor.bianca.model.database.entities.ComputerDetails

sealed class DiscoveryStatus(val message: String?) {

    open class CannotStart(message: String?) : DiscoveryStatus(message)

    object AppNotVisible : CannotStart(null)

    object MainPageNotVisible : CannotStart(null)

    class DiscoveryInProgress(message: String) : DiscoveryStatus(message)

    /**
     * Carries the found computers instead of a message.
     */
    class HasDiscoveredComputer(val computerDetails: List<ComputerDetails>) : DiscoveryStatus(null)

    class MdnsUnavailable(message: String?) : DiscoveryStatus(message)

    object NotStarted : DiscoveryStatus(null)
}
