package com.daltanor.bianca.ui.settings.neuron.computers

/**
 * A user action that can be performed on a computer.
 */
enum class ComputerAction {
    /**
     * Computer.actions yields only PAIR, UNPAIR and VIEW_ON_LANDING_PAGE.
     */
    PAIR, UNPAIR, WOL, VIEW_ON_LANDING_PAGE
}
