/*
 * Waits a status-dependent time, then, only if the given scope is still active, logs a timeout and
 * publishes a ShowPinCode stage carrying the pin code.
 */
package com.daltanor.bianca.neuron

import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.model.database.entities.ComputerDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import timber.log.Timber

internal class PinCodeTimeoutWatcher(
    private val tag: String,
    private val manager: StreamingManager,
    private val computerDetails: ComputerDetails,
    private val razerIdStatus: RazerIdStatus,
    private val isPairWithPinCode: Boolean,
    private val pinCode: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The 6000 ms wait happens only when pin code pairing is off and the status is LoggedIn;
        // in every other case the delay is 0.
        delay(if (isPairWithPinCode || razerIdStatus !is RazerIdStatus.LoggedIn) 0L else 6000L)
        if (scope.isActive) {
            Timber.w("$tag Pin code $pinCode timeout")
            manager._pairingStageFlow.emit(PairingStage.ShowPinCode(true, computerDetails, pinCode))
        }
    }
}
