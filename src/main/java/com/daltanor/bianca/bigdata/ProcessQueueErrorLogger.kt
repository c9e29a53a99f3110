/*
 * Error callback that logs a warning with the queue-processing reason and the error message.
 */
package com.daltanor.bianca.bigdata

import timber.log.Timber

private class ProcessQueueErrorLogger(private val reason: String) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.w("processQueue:($reason) ${error.message}")
    }
}
