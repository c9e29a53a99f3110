package com.daltanor.bianca.ui.neuron.startneuron

import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.neuron.discovery.DiscoveryStatus

/**
 * States the start neuron screen renders, one at a time.
 */
sealed class StartNeuronState {
    object Empty : StartNeuronState()

    /**
     * @param computers List of [Computer] to display
     * @param isForceDisplay Whether the list should be displayed again
     */
    class ShowComputers(val computers: List<Computer>, val isForceDisplay: Boolean = false) :
        StartNeuronState()

    /**
     * Hide the pin
     */
    object HidePin : StartNeuronState()

    /**
     *  @param computerDetails [ComputerDetails] of the computer to pair with
     *  @param pinCode Current pin code to display
     */
    class ShowPin(val computerDetails: ComputerDetails, val pinCode: String) : StartNeuronState()

    /**
     * The tag identifies which loading this is, so a HideLoading can be matched to the ShowLoading
     * with the same tag.
     */
    class ShowLoading(val tag: String) : StartNeuronState()
    class HideLoading(val tag: String) : StartNeuronState()

    /**
     * Show [PcApp] for the respective [Computer]
     * @param pcApps List of [PcApp] to display
     */
    class ShowPcApp(val pcApps: List<PcApp>) : StartNeuronState()


    /**
     * The text shown comes from the discovery status itself.
     */
    class ShowStatus(val status: DiscoveryStatus) : StartNeuronState() {
        fun getMessage(): String = status.message.orEmpty()
    }

    /**
     * Show a message
     * @param message String message to show
     */
    class ShowMessage(val message: String) : StartNeuronState()

    /**
     * Show error message to the user
     * @param error Throwable
     */
    class ShowError(val error: Throwable) : StartNeuronState()
}
