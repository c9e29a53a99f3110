/*
 * States a computers screen can be put into, as one sealed hierarchy; objects mark states without
 * data, and each class holds just the values its state needs.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import com.daltanor.bianca.model.database.entities.ComputerDetails

sealed class ComputersState {

    object Empty : ComputersState()

    /**
     * Loading has separate show and hide states, each with a string tag.
     */
    class ShowLoading(val tag: String) : ComputersState()

    class HideLoading(val tag: String) : ComputersState()

    /**
     * Pairs the computer's details with the pin code shown for it.
     */
    class ShowPin(
        val computerDetails: ComputerDetails,
        val pinCode: String,
    ) : ComputersState()

    object HidePin : ComputersState()

    class ShowMessage(val message: String) : ComputersState()

    class ShowError(val error: Throwable) : ComputersState()

    class ShowContent(val items: List<ComputerItem>) : ComputersState()

    class ShowComputerOnLandingPage(val computerUuid: String) : ComputersState()
}
