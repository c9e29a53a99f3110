/*
 * Returns true when the content provider reports no sync in progress.
 */
package com.daltanor.bianca.neuron

internal suspend fun StreamingManager.isNotSyncing(): Boolean {
    return !neuronContentProvider.isSyncInProgress
}
