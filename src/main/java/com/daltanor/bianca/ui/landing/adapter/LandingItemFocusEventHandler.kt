/*
 * Wraps an adapter so its focus handling can be passed around as a plain function value.
 */
package com.daltanor.bianca.ui.landing.adapter

import com.daltanor.bianca.common.Event
import com.daltanor.bianca.model.focusable.FocusState

/**
 * Function reference forwarding focus events to [LandingItemAdapter.onFocusEvent].
 */
private class LandingItemFocusEventHandler(
    private val adapter: LandingItemAdapter
) : (Event<FocusState>) -> Unit {
    /**
     * Each focus event goes straight to the adapter, unfiltered.
     */
    override fun invoke(event: Event<FocusState>) = adapter.onFocusEvent(event)
}
