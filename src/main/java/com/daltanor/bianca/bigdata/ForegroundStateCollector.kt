/*
 * Collects foreground and background changes. Going to the background stamps the time into the
 * shared ref. Returning to the foreground launches a job that compares against that stamp.
 */
package com.daltanor.bianca.bigdata

import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.util.now
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

private class ForegroundStateCollector(private val manager: BigDataManager, private val backgroundAt: Ref.LongRef) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // While the manager is disabled, both transitions are ignored, so the background stamp is
        // not updated either.
        if (manager.isEnabled.not()) return
        if (value) {
            if (manager.kinesisEnv.apiKey.isEmpty()) {
                debugToast("Warning: Kinesis ${manager.kinesisEnv.streamName} does not have API key")
            }

            manager.bigDataScope.launch {
                AppForegroundJob(backgroundAt, manager).run()
            }
        } else {
            backgroundAt.element = now()
        }
    }
}
