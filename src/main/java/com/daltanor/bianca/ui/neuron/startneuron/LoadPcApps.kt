/*
 * Fetches the apps for the clicked host and emits them as a ShowPcApp state.
 */
package com.daltanor.bianca.ui.neuron.startneuron

import com.daltanor.bianca.common.logAndRecordException

internal suspend fun loadPcApps(
    model: StartNeuronViewModel,
    clicked: StartNeuronAction.OnViewPcAppsClicked
) = runCatching {
    val apps = getPcApps(model, clicked)
    // Runs only after getPcApps succeeds.
    model.emitState(StartNeuronState.ShowPcApp(apps = apps))
}.exceptionOrNull()?.let { throwable ->
    throwable.logAndRecordException()
    // A failure in either step is logged, recorded and then emitted as ShowError instead.
    model.emitState(StartNeuronState.ShowError(throwable))
}
