/*
 * Builds an error callback for session restarts. Every error is logged with its reason, and all
 * errors except IOException and IllegalStateException also go to throttleLogAndRecordException.
 */
package com.daltanor.bianca.bigdata

import com.daltanor.bianca.common.throttleLogAndRecordException
import java.io.IOException
import timber.log.Timber

internal fun restartSessionErrorHandler(reason: String) = { error: Throwable ->
    Timber.w("restartSession:($reason) ${error.message}")
    when (error) {
        is IOException,
        is IllegalStateException -> Unit // No-op
        else -> error.throttleLogAndRecordException()
    }
}
