/*
 * Same forwarding as LandingActionCollector: each emitted action goes straight to handleAction,
 * which must finish before the next one.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.ui.landing.behavior.LandingAction
import kotlinx.coroutines.flow.FlowCollector

/**
 * Helper class to collect landing actions
 */
class LandingActionCollectorAlt(
    private val model: LandingViewModel
) : FlowCollector<LandingAction> {
    override suspend fun emit(value: LandingAction) {
        model.handleAction(value)
    }
}
