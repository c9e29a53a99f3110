/*
 * Turns each pairing step callback into a PairingProgress stage on the manager's flow, and cancels
 * the pending pin code notice job once pairing has advanced.
 */
package com.daltanor.bianca.neuron

import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.api.interfaces.IPairingManager
import kotlinx.coroutines.launch

internal class PairingStepHandler(
    private val manager: StreamingManager,
    private val meta: StreamingManager.ComputerPairingMeta,
    private val computerDetails: ComputerDetails
) : (IPairingManager.PairingStep) -> Unit {
    override fun invoke(step: IPairingManager.PairingStep) {
        // invoke is not suspending, so the emit is launched on the manager's global scope, and
        // collectors may see the stage after invoke returns.
        manager.globalScope.launch {
            manager._pairingStageFlow.emit(
                PairingStage.PairingProgress(
                    false,
                    computerDetails,
                    step
                )
            )
        }

        // from the third pairing step on, the pending pin code notice is cancelled
        if (step.ordinal >= 2) {
            meta.pinNotifyJob?.cancel()
        }
    }
}
