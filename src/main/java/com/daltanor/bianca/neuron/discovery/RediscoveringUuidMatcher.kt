/*
 * Predicate that is true for a computer carrying the same UUID as the one supplied when
 * constructed.
 */
package com.daltanor.bianca.neuron.discovery

import com.daltanor.bianca.model.database.entities.ComputerDetails

class RediscoveringUuidMatcher(
    private val details: ComputerDetails
) : (ComputerDetails) -> Boolean {
    override fun invoke(computer: ComputerDetails): Boolean {
        return computer.uuid == details.uuid
    }
}
