/*
 * Formats a computer found over mDNS as its name followed by its address tuple in parentheses.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import com.daltanor.bianca.neuron.discovery.MdnsComputer

internal object MdnsComputerLabel : Function1<MdnsComputer, CharSequence> {
    override fun invoke(computer: MdnsComputer): CharSequence = "${computer.name}(${computer.toAddressTuple()})"
}
