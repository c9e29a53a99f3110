/*
 * Action offered for a computer, picked by Computer.computerAction from its pairing state.
 */
package com.daltanor.bianca.ui.neuron.startneuron

enum class ComputerAction {
    PAIR,
    UNPAIR,
}
