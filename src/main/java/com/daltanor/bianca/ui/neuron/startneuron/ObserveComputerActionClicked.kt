package com.daltanor.bianca.ui.neuron.startneuron

/**
 * Casts the action to OnComputerActionClicked and hands it to the view model's handler, so callers
 * must pass only that action type, or a ClassCastException is thrown.
 */
internal suspend fun observeComputerActionClicked(
    model: StartNeuronViewModel,
    action: StartNeuronAction
) =
    (action as StartNeuronAction.OnComputerActionClicked).let { clicked ->
        model.handle(
            clicked
        )
    }
