/*
 * Predicate that matches a computer when its uuid equals the uuid given at construction.
 */
package com.daltanor.bianca.neuron.discovery

import com.daltanor.bianca.model.database.entities.ComputerDetails

class RediscoveringUuidPredicate(private val uuid: String):
    (ComputerDetails) -> Boolean {
    override fun invoke(existing: ComputerDetails): Boolean {
        return existing.uuid == uuid
    }
}
