package com.daltanor.bianca.neuron

/**
 * AlreadyPaired maps to null, so callers must handle a missing debug string. An Error without a
 * message ends with a blank suffix.
 */
fun PairingStage.toDebugString() = when (this) {
    is PairingStage.AlreadyPaired -> null
    is PairingStage.ShowPinCode -> "Show PIN $pinCode"
    is PairingStage.GettingRazerIdStatus -> "Getting Razer ID"
    is PairingStage.Start -> "Start pairing ${computerDetails.name}"
    is PairingStage.Pairing -> "${this::class.java.simpleName} ${computerDetails.name}"
    is PairingStage.PairingProgress -> "${this::class.java.simpleName} ${computerDetails.name}"
    is PairingStage.Error -> "Error pairing ${computerDetails.name} ${e.message ?: ""}"
    is PairingStage.Success -> "Paired with ${computerDetails.name}"
}
