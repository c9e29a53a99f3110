/*
 * Labels a discovered mDNS computer by its name, followed by its address tuple in parentheses.
 */
package com.daltanor.bianca.ui.neuron.startneuron

import com.daltanor.bianca.neuron.discovery.MdnsComputer

private typealias MdnsComputerLabelType = (MdnsComputer) -> CharSequence

private val MdnsComputerLabel: MdnsComputerLabelType =
    { computer -> "${computer.name}(${computer.toAddressTuple()})" }
