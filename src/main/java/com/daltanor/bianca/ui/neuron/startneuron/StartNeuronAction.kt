package com.daltanor.bianca.ui.neuron.startneuron

import com.daltanor.bianca.model.AddressTuple
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.neuron.api.model.DisplayMode

/**
 * User actions on the start neuron screen
 */
sealed class StartNeuronAction {
    /**
     * When the view is created
     */
    object OnCreate : StartNeuronAction()

    /**
     * Sync the state with neuron
     */
    object SyncWithNeuron : StartNeuronAction()

    /**
     * View PCApps for a specific computer
     * @param computerUuid uuid of the selected computer
     */
    class OnViewPcAppsClicked(val computerUuid: String) : StartNeuronAction()

    /**
     * User has clicked a [PcApp]
     * @param activeDisplayMode Display mode currently active, if any
     * @param pcApp The clicked pc app
     */
    class PcAppClicked(
        val activeDisplayMode: DisplayMode?,
        val pcApp: PcApp,
    ) : StartNeuronAction()

    /**
     * User has pressed back
     */
    class OnBackClicked(val isDisplayingPcApp: Boolean) : StartNeuronAction()

    /**
     * User manually add in a PC to the list
     * @param address Address entered by the user
     */
    class OnAddPcManually(val address: AddressTuple) : StartNeuronAction()

    /**
     * Perform a [ComputerAction] on a computer
     * @param computerUuid uuid of the selected computer
     * @param action Computer action to perform
     */
    class OnComputerActionClicked(
        val computerUuid: String,
        val action: ComputerAction,
    ) : StartNeuronAction()
}
