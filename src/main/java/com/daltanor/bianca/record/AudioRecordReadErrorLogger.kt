/*
 * Logs each read error it receives at error level through Timber.
 */
package com.daltanor.bianca.record

import timber.log.Timber

private object AudioRecordReadErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e("AudioRecordThread onReadError: $it")
    }
}
