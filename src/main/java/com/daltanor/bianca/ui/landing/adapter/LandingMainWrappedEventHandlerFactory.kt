package com.daltanor.bianca.ui.landing.adapter

import com.daltanor.bianca.ui.landing.behavior.LandingAction

/**
 * Factory function returning an event handler that lets the [holder] handle partial focus
 * actions first; those are passed on to the adapter's event handler only when gaining focus,
 * all other actions are always passed on.
 */
private class LandingMainWrappedEventHandlerFactory(
    private val holder: LandingMainAdapter.LandingMainViewHolder,
    private val adapter: LandingMainAdapter,
) : () -> (LandingAction) -> Unit {
    override fun invoke(): (LandingAction) -> Unit = { landingAction ->
        if (landingAction is LandingAction.PartialFocusAction) {
            // The holder always handles partial focus actions first, gained or lost.
            holder.onPartialFocusAction(landingAction)
            // Focus loss stops at the holder; only gains reach the adapter.
            if (landingAction.isGainingFocus) {
                adapter.eventHandler(landingAction)
            }
        } else {
            adapter.eventHandler(landingAction)
        }
    }
}
