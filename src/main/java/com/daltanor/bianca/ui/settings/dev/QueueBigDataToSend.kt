/*
 * Queues data through bigDataManager, and a failure result is logged and shown as a debug toast.
 */
package com.daltanor.bianca.ui.settings.dev

import com.daltanor.bianca.common.extension.debugToast

import timber.log.Timber

suspend fun DeveloperOptionsActivity.queueBigDataToSend() {
    Timber.v("queueToSend: button clicked")

    bigDataManager.queueToSend(this)
        .onFailure {
            Timber.e(it)
            debugToast(it.message ?: "no message")
        }
}
