/*
 * One stored analytics event: its id, time, name and raw JSON payload.
 */
package com.daltanor.bianca.neuron.sources

data class NeuronEvent constructor(
    val uuid: String,
    val timestamp: Long,
    val name: String,
    val json: String
)
