/*
 * A function object that matches a ComputerDetails whose uuid equals the given one.
 */
package com.daltanor.bianca.neuron.discovery

import com.daltanor.bianca.model.database.entities.ComputerDetails

private class StopDiscoveryImplUuidPredicate(val uuid: String) : (ComputerDetails) -> Boolean {
    override fun invoke(it: ComputerDetails): Boolean = it.uuid == uuid
}
