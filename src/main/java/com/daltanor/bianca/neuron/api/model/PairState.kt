/*
 * Pairing outcomes; string parsing produces only PAIRED or NOT_PAIRED.
 */
package com.daltanor.bianca.neuron.api.model

enum class PairState {
    NOT_PAIRED,
    PAIRED,
    PIN_WRONG,
    FAILED,
    ALREADY_IN_PROGRESS,
    NO_CLIENT_CERT,
    NO_CLIENT_PRIVATE_KEY,
    NO_RAZER_ID_DATA;

    companion object {
        /**
         * Only an exact "1" maps to PAIRED; "", "0" or " 1" give NOT_PAIRED.
         */
        fun String.toPairState(): PairState {
            return when (this) {
                PAIRED_STRING -> PAIRED
                else -> NOT_PAIRED
            }
        }
    }
}
