/*
 * Function object that maps a computer's details to its name.
 */
package com.daltanor.bianca.neuron.discovery

import com.daltanor.bianca.model.database.entities.ComputerDetails

object ComputerNameSelector : (ComputerDetails) -> CharSequence {
    override fun invoke(it: ComputerDetails): CharSequence {
        return it.name
    }
}
