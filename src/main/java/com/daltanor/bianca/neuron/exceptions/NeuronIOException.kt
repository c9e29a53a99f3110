/*
 * Extends IOException rather than NeuronException, so catching NeuronException misses it; it adds
 * an integer errorCode.
 */
package com.daltanor.bianca.neuron.exceptions

import java.io.IOException

open class NeuronIOException(
    val errorCode: Int,
    val msg: String,
    cause: Throwable? = null,
) : IOException(msg, cause)
