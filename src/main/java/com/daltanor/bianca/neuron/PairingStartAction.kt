/*
 * Holds everything one automatic pairing attempt needs; invoking it logs the start, then runs
 * pairing for the stored computer.
 */
package com.daltanor.bianca.neuron

import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.model.database.entities.ComputerDetails
import timber.log.Timber

internal class PairingStartAction(
    private val tag: String,
    private val manager: StreamingManager,
    private val computerDetails: ComputerDetails,
    private val razerIdStatus: RazerIdStatus,
    private val meta: StreamingManager.ComputerPairingMeta,
    private val isPairWithPinCode: Boolean
) {

    suspend operator fun invoke() {
        Timber.i("$tag Starting to pair")
        // executePairingAutomatically is reached on computerDetails through the manager's scope
        // via with(manager), and invoke suspends until it returns.
        with(manager) { computerDetails.executePairingAutomatically(
            tag,
            razerIdStatus,
            meta,
            isPairWithPinCode = isPairWithPinCode
        ) }
    }
}
