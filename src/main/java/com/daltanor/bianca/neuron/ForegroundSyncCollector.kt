/*
 * Reacts to each foreground signal by syncing content provider data, then publishing whether that
 * transfer succeeded on the manager's completion flow.
 */
package com.daltanor.bianca.neuron

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.transferSuccess
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class ForegroundSyncCollector(private val manager: StreamingManager) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val isForeground = value
        // The permission is checked again on every emission, so a grant or revoke takes effect at
        // the next signal.
        val hasPermission = ContextCompat.checkSelfPermission(
            BiancaApplication.appContext,
            "com.daltanor.neuron.provider.NeuronContentProvider.DATA_ACCESS_PERMISSION"
        ) ==
                PackageManager.PERMISSION_GRANTED

        Timber.v("neuronContentProvider.sync: isForeground=$isForeground, hasPermission=$hasPermission")
        if (isForeground && hasPermission) {
            val result = manager.neuronContentProvider.sync(manager.context)
            Timber.v("neuronContentProvider.sync:  result=$result")
            // The sync result is mapped through transferSuccess, with NowTimestampProvider as its
            // clock.
            manager._onSyncCompletedFlow.emit(
                result.transferSuccess(
                    NowTimestampProvider
                )
            )
        }
    }
}
