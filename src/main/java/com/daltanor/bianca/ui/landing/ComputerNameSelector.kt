/*
 * Singleton function object that returns a ComputerDetails entry's name as a CharSequence.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.database.entities.ComputerDetails

object ComputerNameSelector : (ComputerDetails) -> CharSequence {
    override fun invoke(it: ComputerDetails): CharSequence = it.name
}
