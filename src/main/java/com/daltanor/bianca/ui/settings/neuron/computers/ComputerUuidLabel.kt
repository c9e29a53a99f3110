/*
 * Formats a saved computer as a one-line label of its name, uuid and pairing flag.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import com.daltanor.bianca.model.database.entities.ComputerDetails

internal object ComputerUuidLabel : Function1<ComputerDetails, CharSequence> {
    /**
     * The closing parenthesis comes after the flag, so "Desk", "u1" and unpaired give "Desk(u1
     * isPaired=false)".
     */
    override fun invoke(computer: ComputerDetails): CharSequence = "${computer.name}(${computer.uuid} isPaired=${computer.isPaired})"
}
