/*
 * Predicate that matches computers whose uuid equals that of the computer in a shared reference.
 * The reference is read on every call, so reassigning it changes what matches.
 */
package com.daltanor.bianca.neuron.discovery

import com.daltanor.bianca.model.database.entities.ComputerDetails
import kotlin.jvm.internal.Ref

class NewComputerUuidPredicate(private val newComputerDetails: Ref.ObjectRef<ComputerDetails>):
    (ComputerDetails) -> Boolean {
    override fun invoke(it: ComputerDetails): Boolean {
        return it.uuid == newComputerDetails.element.uuid
    }
}
