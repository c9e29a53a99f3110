/*
 * Root exception type for these errors, which also keeps its message in the public msg property.
 */
package com.daltanor.bianca.neuron.exceptions

open class NeuronException(
    val msg: String,
    cause: Throwable? = null,
) : Exception(msg, cause)
