/*
 * Binds one action to a shared flow, so invoking the block emits that action; the call may suspend
 * until the flow accepts it.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.ui.landing.behavior.LandingAction
import kotlinx.coroutines.flow.MutableSharedFlow

class SendActionBlock constructor(
    private val flow: MutableSharedFlow<LandingAction>,
    private val action: LandingAction,
) {
    suspend operator fun invoke() {
        flow.emit(action)
    }
}
