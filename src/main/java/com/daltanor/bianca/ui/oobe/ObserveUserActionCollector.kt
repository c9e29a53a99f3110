/*
 * Forwards every user input from the flow to the view model's handleAction.
 */
package com.daltanor.bianca.ui.oobe

import kotlinx.coroutines.flow.FlowCollector

internal class ObserveUserActionCollector(private val model: OobeViewModel) :
    FlowCollector<OobeUserInput> {

    override suspend fun emit(input: OobeUserInput) {
        model.handleAction(input)
    }

}
