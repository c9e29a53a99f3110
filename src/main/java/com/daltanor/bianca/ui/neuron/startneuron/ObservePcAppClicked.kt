package com.daltanor.bianca.ui.neuron.startneuron

/**
 * Casts the action to PcAppClicked and hands it to the view model; any other action type throws
 * ClassCastException.
 */
internal suspend fun observePcAppClicked(
    model: StartNeuronViewModel,
    action: StartNeuronAction
) = (action as StartNeuronAction.PcAppClicked).let { clicked -> model.handle(clicked) }
