/*
 * Clears the main adapter's haptics state when a LandingPage loses focus. Unfocused events for
 * other nodes cause no adapter call, and neither do any events that are not Unfocused. Each
 * event's content is read through peepContent.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.common.Event
import com.daltanor.bianca.model.focusable.FocusState
import com.daltanor.bianca.ui.landing.model.LandingPage
import kotlinx.coroutines.flow.FlowCollector

internal class TreeFocusCollector(
    private val fragment: M3LandingMainFragment
) : FlowCollector<Event<FocusState>> {
    override suspend fun emit(value: Event<FocusState>) {
        val content = value.peepContent()
        if (content is FocusState.Unfocused) {
            when (content.node) {
                is LandingPage -> {
                    fragment.landingMainAdapter?.clearHapticsState()
                }

                else -> {}
            }
        } else {
            val focused = (content is FocusState.Focused)
        }
    }
}
