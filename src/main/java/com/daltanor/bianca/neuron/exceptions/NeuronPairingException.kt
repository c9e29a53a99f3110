/*
 * Subclass of NeuronHostException, so handlers catching NeuronHostException or NeuronException
 * also catch it.
 */
package com.daltanor.bianca.neuron.exceptions

open class NeuronPairingException(
    msg: String,
    cause: Throwable? = null,
) : NeuronHostException(msg, cause)
