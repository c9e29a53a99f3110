/*
 * Describes a computer for the UI. It is built either from an mDNS discovery result, where only
 * the name and addresses are known, or from stored ComputerDetails plus state supplied by the
 * caller. Derived properties turn the nullable online and paired states into the choices the UI
 * shows.
 */
package com.daltanor.bianca.ui.neuron.startneuron

import com.daltanor.bianca.model.Addresses
import com.daltanor.bianca.model.Version
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.api.model.DisplayMode
import com.daltanor.bianca.neuron.discovery.MdnsComputer

data class Computer(
    val name: String?,
    val addresses: Addresses?,
    val isOnline: Boolean?,
    val isPaired: Boolean?,
    val serverVersionParsed: Version?,
    val uuid: String?,
    val serverCertEncoded: String?,
    val isIgnored: Boolean,
    val wasManuallyUnpaired: Boolean,
    val activeDisplayMode: DisplayMode?,
    val serverCodecModeSupportStrings: Set<String>?,
    val razerHostVersion: String?,
) {

    /**
     * Both flags must be exactly true. An unknown (null) state counts as false, so an entry built
     * only from discovery can never show apps.
     */
    val canViewPcApps: Boolean
        get() {
            return isOnline == true && isPaired == true
        }

    /**
     * While the pairing state is unknown (null), no action is offered at all, rather than assuming
     * the computer is unpaired.
     */
    val computerAction: ComputerAction?
        get() {
            return when (isPaired) {
                true -> ComputerAction.UNPAIR
                false -> ComputerAction.PAIR
                else -> null
            }
        }

    /**
     * Discovery-only entry: the ignore and unpair flags are false and every status field is null,
     * so canViewPcApps is false and computerAction is null.
     */
    constructor(mdnsComputer: MdnsComputer) : this(
        name = mdnsComputer.name,
        addresses = Addresses(mdnsComputer.toAddressTuple()),
        isIgnored = false,
        wasManuallyUnpaired = false,
        activeDisplayMode = null,
        isOnline = null,
        isPaired = null,
        serverVersionParsed = null,
        uuid = null,
        serverCertEncoded = null,
        serverCodecModeSupportStrings = null,
        razerHostVersion = null,
    )

    /**
     * Online, ignored and manually-unpaired states are passed in because they are not taken from
     * computerDetails; everything else is copied from it.
     */
    constructor(
        computerDetails: ComputerDetails,
        isOnline: Boolean,
        isIgnored: Boolean,
        wasManuallyUnpaired: Boolean
    ) : this(
        name = computerDetails.name,
        addresses = computerDetails.addresses,
        isIgnored = isIgnored,
        wasManuallyUnpaired = wasManuallyUnpaired,
        activeDisplayMode = computerDetails.activeDisplayMode,
        isOnline = isOnline,
        isPaired = computerDetails.isPaired,
        serverVersionParsed = computerDetails.serverVersionParsed,
        uuid = computerDetails.uuid,
        serverCertEncoded = computerDetails.serverCertEncoded,
        serverCodecModeSupportStrings = computerDetails.serverCodecModeSupportStrings,
        razerHostVersion = computerDetails.razerHostVersion,
    )
}
