/*
 * Registers the audio haptics manager as a foreground app poller listener only while audio haptics
 * are active. onCreate launches a coroutine in the service scope that collects the manager's
 * active-state flow for as long as that scope lives.
 */
package com.daltanor.bianca.services

import android.content.Context
import com.daltanor.bianca.ForegroundAppPoller
import com.daltanor.bianca.common.ServiceLifeCycleListener
import com.daltanor.bianca.manager.inter.IAudioHapticsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AudioHapticsForegroundAppMonitorHelper(
    val audioHapticsManager: IAudioHapticsManager
) : ServiceLifeCycleListener {
    fun onCreate(
        context: Context,
        serviceScope: CoroutineScope,
        foregroundAppPoller: ForegroundAppPoller
    ) {
        serviceScope.launch {
            audioHapticsManager.isAudioHapticsActiveFlow().collect {
                // Each emitted value adds the manager on true or removes it on false.
                if (it) {
                    foregroundAppPoller.addListener(audioHapticsManager)
                } else {
                    foregroundAppPoller.removeListener(audioHapticsManager)
                }
            }
        }
    }
}
