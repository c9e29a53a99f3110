/*
 * Status string that toPairState treats as paired, matched exactly without trimming.
 */
package com.daltanor.bianca.neuron.api.model

const val PAIRED_STRING = "1"
