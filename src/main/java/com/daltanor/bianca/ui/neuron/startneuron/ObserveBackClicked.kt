package com.daltanor.bianca.ui.neuron.startneuron

/**
 * Casts the action to OnBackClicked and hands it to the view model; any other action type throws
 * ClassCastException.
 */
internal suspend fun observeBackClicked(
    model: StartNeuronViewModel,
    action: StartNeuronAction
) = (action as StartNeuronAction.OnBackClicked).let { clicked -> model.handle(clicked) }
