/*
 * Closed set of inputs a computers screen reacts to, each subtype carrying only its own data.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

sealed class ComputersAction {

    object OnCreate : ComputersAction()

    object Restore : ComputersAction()

    object SyncWithNeuron : ComputersAction()

    /**
     * Pairs the clicked computer's UUID with the chosen action.
     */
    class OnComputerActionClicked(
        val computerUuid: String,
        val action: ComputerAction,
    ) : ComputersAction()
}
