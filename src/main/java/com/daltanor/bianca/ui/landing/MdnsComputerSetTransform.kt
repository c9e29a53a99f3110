/*
 * Suspend function object taking a set of ComputerDetails and an MdnsComputer, usable wherever a
 * two-argument suspend lambda of those types fits.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.discovery.MdnsComputer

class MdnsComputerSetTransform : suspend (
    Set<ComputerDetails>,
    MdnsComputer
) -> Unit {

    override suspend fun invoke(
        arg1: Set<ComputerDetails>,
        arg2: MdnsComputer
    ) {
    }
}
