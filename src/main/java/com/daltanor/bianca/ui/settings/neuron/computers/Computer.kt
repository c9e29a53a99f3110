/*
 * Models a computer for the settings list, built either from stored details or from an mDNS
 * discovery result. The discovery constructor leaves online state, pairing, version, uuid and
 * certificate as null. Derived properties turn the pairing and online flags into the offered
 * actions, whether PC apps can be viewed, and a list key.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import com.daltanor.bianca.model.Addresses
import com.daltanor.bianca.model.Version
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.discovery.MdnsComputer

/**
 * Model representing a computer.
 */
data class Computer(
    val name: String?,
    val addresses: Addresses?,
    val isOnline: Boolean?,
    val isPaired: Boolean?,
    val isIgnored: Boolean,
    val serverVersionParsed: Version?,
    val uuid: String?,
    val serverCertEncoded: String?
) {
    /**
     * When isPaired is null, as after mDNS discovery, no actions are offered.
     */
    val actions: List<ComputerAction>
        get() =
            when (isPaired) {
                true ->
                    listOf(ComputerAction.VIEW_ON_LANDING_PAGE, ComputerAction.UNPAIR)
                false ->
                    listOf(ComputerAction.PAIR)
                else ->
                    emptyList()
            }

    /**
     * A null flag counts as false here.
     */
    val canViewPcApps: Boolean
        get() = isOnline == true && isPaired == true

    /**
     * Uses the uuid if there is one, otherwise the first known address, otherwise the empty
     * string.
     */
    val uniqueId: String
        get() = uuid ?: addresses?.all?.firstOrNull()?.address ?: ""

    constructor(computerDetails: ComputerDetails, isOnline: Boolean, isIgnored: Boolean) : this(
        computerDetails.name,
        computerDetails.addresses,
        isOnline,
        computerDetails.isPaired,
        isIgnored,
        computerDetails.serverVersionParsed,
        computerDetails.uuid,
        computerDetails.serverCertEncoded
    )

    /**
     * A discovered computer is never marked as ignored.
     */
    constructor(mdnsComputer: MdnsComputer) : this(
        mdnsComputer.name,
        Addresses(mdnsComputer.toAddressTuple()),
        null,
        null,
        false,
        null,
        null,
        null
    )
}
