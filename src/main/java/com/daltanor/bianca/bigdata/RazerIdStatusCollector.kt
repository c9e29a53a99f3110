/*
 * Reacts to account status. A logout kills the session and signs in as a guest, while any other
 * status restarts the session when its UUID differs.
 */
package com.daltanor.bianca.bigdata

import com.daltanor.bianca.manager.inter.RazerIdStatus
import kotlinx.coroutines.flow.FlowCollector

private class RazerIdStatusCollector(private val manager: BigDataManager) : FlowCollector<RazerIdStatus?> {

    override suspend fun emit(value: RazerIdStatus?) {
        if (manager.isEnabled.not()) return
        when (value) {
            is RazerIdStatus.LoggedOut -> {
                manager.killSession()
                manager.autoGuestSignIn()
            }
            else -> {
                // A null status counts as a null UUID, so it restarts the session unless the
                // session's UUID is also null.
                if (value?.razerUuid != manager.currentSessionRazerUuid) {
                    manager.restartSession("razer_id_changes")
                }
            }
        }
    }
}
