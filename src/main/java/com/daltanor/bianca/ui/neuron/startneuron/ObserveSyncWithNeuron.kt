package com.daltanor.bianca.ui.neuron.startneuron

/**
 * Casts the action to SyncWithNeuron and hands it to the view model; any other action type throws
 * ClassCastException.
 */
internal suspend fun observeSyncWithNeuron(
    model: StartNeuronViewModel,
    action: StartNeuronAction
) = (action as StartNeuronAction.SyncWithNeuron).let { neuron -> model.handle(neuron) }
