/*
 * Sends a failed unpair to the shared exception logging and recording helper.
 */
package com.daltanor.bianca.neuron

import com.daltanor.bianca.common.logAndRecordException

internal fun logUnpairFailure(it: Throwable) {
    logAndRecordException(it)
}
