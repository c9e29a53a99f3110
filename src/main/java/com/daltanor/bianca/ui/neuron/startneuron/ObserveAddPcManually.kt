package com.daltanor.bianca.ui.neuron.startneuron

/**
 * Casts the action to OnAddPcManually and hands it to the view model; any other action type throws
 * ClassCastException.
 */
internal suspend fun observeAddPcManually(
    model: StartNeuronViewModel,
    action: StartNeuronAction
) = (action as StartNeuronAction.OnAddPcManually).let { manually -> model.handle(manually) }
