/*
 * Defers logging and recording a captured exception until this callable is invoked.
 */
package com.daltanor.bianca.record

import com.daltanor.bianca.common.logAndRecordException

private class AudioRecordExceptionLogger(private val e: Exception) : () -> Unit {
    override fun invoke() = logAndRecordException(e)
}
