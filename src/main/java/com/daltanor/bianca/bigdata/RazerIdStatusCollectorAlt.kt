/*
 * Handles account status emissions. A logout ends the session and starts a guest sign-in, while
 * any other value restarts the session on a UUID change.
 */
package com.daltanor.bianca.bigdata

import com.daltanor.bianca.manager.inter.RazerIdStatus
import kotlinx.coroutines.flow.FlowCollector

private class RazerIdStatusCollectorAlt(private val manager: BigDataManager) : FlowCollector<RazerIdStatus?> {
    override suspend fun emit(value: RazerIdStatus?) {
        if (manager.isEnabled.not()) return
        when (value) {
            is RazerIdStatus.LoggedOut -> {
                manager.killSession()
                manager.autoGuestSignIn()
            }
            else -> {
                // Equal UUIDs, including both being null, leave the running session untouched.
                if (value?.razerUuid != manager.currentSessionRazerUuid) {
                    manager.restartSession("razer_id_changes")
                }
            }
        }
    }
}
