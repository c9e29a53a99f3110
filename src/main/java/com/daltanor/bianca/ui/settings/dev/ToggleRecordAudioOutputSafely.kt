/*
 * Toggles audio output recording, and any throwable, including one from a null button, is logged
 * and shown as a debug toast.
 */
package com.daltanor.bianca.ui.settings.dev

import android.widget.Button

import com.daltanor.bianca.common.extension.debugToast

import timber.log.Timber

suspend fun DeveloperOptionsActivity.toggleRecordAudioOutputSafely(button: Button?) {
    try {
        toggleRecordAudioOutput(button!!)
    } catch (ex: Throwable) {
        Timber.e(ex)
        debugToast(ex.message)
    }
}
