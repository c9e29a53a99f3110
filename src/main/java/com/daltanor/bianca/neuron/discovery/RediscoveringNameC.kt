/*
 * Function object that turns a computer into its name, fitting any parameter typed as a
 * CharSequence selector.
 */
package com.daltanor.bianca.neuron.discovery

import com.daltanor.bianca.model.database.entities.ComputerDetails

object RediscoveringNameC : (ComputerDetails) -> CharSequence {
    override fun invoke(computer: ComputerDetails): CharSequence {
        return computer.name
    }
}
