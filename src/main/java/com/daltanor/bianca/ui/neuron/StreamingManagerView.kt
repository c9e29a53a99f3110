/*
 * Callbacks that report pairing success and the PIN the user must enter.
 */
package com.daltanor.bianca.ui.neuron

interface StreamingManagerView {

    fun showPairSuccess(computerName: String)

    fun showPin(lastPinCode: String, computerName: String)

}
