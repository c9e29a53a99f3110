/*
 * Clears the ignored-computer list, then reports the outcome as a screen state.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import com.daltanor.bianca.R
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.util.now

internal suspend fun clearIgnoredComputersAndNotify(model: ComputersViewModel) {
    try {
        model.discoveryComputerRepository.clearIgnoredComputers()
        // The timestamp is set only after the clear succeeds, so anything that watches it reacts
        // only to a real change.
        model.lastIgnoredComputerChangedAt.value = now()
        model.emitState(ComputersState.ShowMessage(getStringExt(R.string.done)))
    } catch (ex: Throwable) {
        ex.logAndRecordException()
        model.emitState(ComputersState.ShowError(ex))
    }
}
