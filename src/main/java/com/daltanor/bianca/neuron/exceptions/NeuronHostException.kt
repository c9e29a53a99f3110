/*
 * Open subtype of NeuronException that passes its message and optional cause through unchanged.
 */
package com.daltanor.bianca.neuron.exceptions

open class NeuronHostException(
    msg: String,
    cause: Throwable? = null,
) : NeuronException(msg, cause)
