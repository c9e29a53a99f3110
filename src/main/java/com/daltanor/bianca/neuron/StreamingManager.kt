package com.daltanor.bianca.neuron

import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.api.interfaces.INeuronApi
import com.daltanor.bianca.neuron.api.interfaces.IPairingManager
import com.daltanor.bianca.neuron.api.model.PairState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

private suspend fun StreamingManager.pairingManually(
    computerDetails: ComputerDetails,
    otherPairingError: Ref.ObjectRef<Throwable?>,
    tag: String,
    pinCodeInitialDelayMs: Long,
    pinCode: String,
    pairResult: Ref.ObjectRef<Result<PairState>?>,
    pm: IPairingManager,
    api: INeuronApi,
    razerIdStatus: RazerIdStatus,
): Any = coroutineScope {
    var pairState: PairState? = null
    try {
        val showPinDeferred = async {
            // Show PIN code only after delay if we have to wait
            if (pinCodeInitialDelayMs > 0) {
                Timber.v("$tag Wait ${pinCodeInitialDelayMs}ms before showing PIN")
                delay(pinCodeInitialDelayMs)
            }
            Timber.i("$tag show PIN $pinCode")
            _pairingStageFlow.emit(PairingStage.ShowPinCode(false, computerDetails, pinCode))
        }

        val onPairingProgress: (step: IPairingManager.PairingStep) -> Unit = { step ->
            Timber.d("$tag $step")

            // Emit pairing progress
            globalScope.launch {
                _pairingStageFlow.emit(
                    PairingStage.PairingProgress(
                        false,
                        computerDetails,
                        step,
                    ),
                )
            }

            // Once pairing has moved past the early steps, stop showing the PIN
            if (step.ordinal > 2) {
                // This relies on the declaration order of PairingStep, so reordering that enum
                // changes when the PIN is hidden.
                showPinDeferred.cancel()
            }
        }

        // Cleared in finally, so it never stays set after an error or cancellation.
        currentPairingManuallyComputerUuid = computerDetails.uuid
        val pairJob = async {
            Timber.v("$tag pairing")
            pairResult.element =
                runCatching {
                    _pairingStageFlow.emit(PairingStage.Pairing(false, computerDetails))

                    val serverInfo = api.getServerInfo(true)
                    pm.pair(
                        serverInfo,
                        pinCode,
                        razerIdStatus,
                        onPairingProgress,
                    ).also {
                        pairState = it
                    }
                }
            // Cancelled on success or failure, so a delayed PIN never appears after pairing ends.
            showPinDeferred.cancel()
            Timber.d("$tag complete. Cancelling showPinDeferred")
        }

        awaitAll(showPinDeferred, pairJob)
    } catch (e: Throwable) {
        otherPairingError.element = e
        Timber.w("$tag ${e.message}")
    } finally {
        // pairState stays null unless pm.pair returned, so only a completed PAIRED result is
        // reported.
        if (pairState == PairState.PAIRED) {
            val isLoggedIn = razerIdManager.getStatus().getOrNull() is RazerIdStatus.LoggedIn
            analyticsManager.send(
                AnalyticsEvent.NeuronHostPaired(
                    isLoggedIn,
                    pinCodeInitialDelayMs == 0L,
                    false,
                ),
            )
        }

        currentPairingManuallyComputerUuid = null
    }
}
