/*
 * Resolves a stream for a clicked PC app and navigates to it, turning any failure into a ShowError
 * state.
 */
package com.daltanor.bianca.ui.neuron.startneuron

import com.daltanor.bianca.common.logAndRecordException

internal suspend fun launchPcApp(
    model: StartNeuronViewModel,
    clicked: StartNeuronAction.PcAppClicked
) = runCatching {
    val stream = getStream(model, clicked)
    // Runs only if getStream returned without throwing.
    model.navigateTo(stream)
}.exceptionOrNull()?.let { throwable ->
    throwable.logAndRecordException()
    // Reached after the throwable has been logged and recorded.
    model.emitState(StartNeuronState.ShowError(throwable))
}
