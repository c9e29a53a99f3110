/*
 * Formats a saved computer as its name, then its uuid in parentheses, then its pairing flag.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import com.daltanor.bianca.model.database.entities.ComputerDetails

internal object ComputerPairedLabel : Function1<ComputerDetails, CharSequence> {
    /**
     * For name "Desk", uuid "u1" and paired, this yields "Desk(u1) isPaired=true".
     */
    override fun invoke(computer: ComputerDetails): CharSequence = "${computer.name}(${computer.uuid}) isPaired=${computer.isPaired}"
}
