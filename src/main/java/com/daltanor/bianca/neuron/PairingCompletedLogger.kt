/*
 * Logs pairing completion under the tag, ignoring the Throwable argument, even when non-null.
 */
package com.daltanor.bianca.neuron

import timber.log.Timber

internal class PairingCompletedLogger(private val tag: String) : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        Timber.i("$tag Pairing completed")
    }
}
