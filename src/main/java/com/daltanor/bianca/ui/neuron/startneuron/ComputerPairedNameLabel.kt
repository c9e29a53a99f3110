/*
 * Formats a stored computer as a label, with the pairing flag after the closing parenthesis.
 */
package com.daltanor.bianca.ui.neuron.startneuron

import com.daltanor.bianca.model.database.entities.ComputerDetails

private typealias ComputerPairedNameLabelType = (ComputerDetails) -> CharSequence

/**
 * For example, Desk with uuid u1, paired, gives Desk(u1) isPaired=true.
 */
private val ComputerPairedNameLabel: ComputerPairedNameLabelType =
    { computer: ComputerDetails -> "${computer.name}(${computer.uuid}) isPaired=${computer.isPaired}" }
