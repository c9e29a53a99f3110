/*
 * NeuronException subtype that takes only a message, so it never carries a cause.
 */
package com.daltanor.bianca.neuron.exceptions

open class NeuronQuitAppException(
    msg: String,
) : NeuronException(msg)
