/*
 * Tells the main adapter which row gained focus, passing the vertical recycler view along with
 * that row.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.common.Event
import com.daltanor.bianca.model.focusable.FocusState
import com.daltanor.bianca.ui.landing.model.LandingRow
import kotlinx.coroutines.flow.FlowCollector

internal class RowFocusCollector(
    private val fragment: M3LandingMainFragment,
) : FlowCollector<Event<FocusState>> {
    override suspend fun emit(value: Event<FocusState>) {
        val content = value.peepContent()
        // Events that are not Focused, or whose node is not a LandingRow, are dropped, and a null
        // adapter also skips the call.
        val focusItemModel = (content as? FocusState.Focused)?.node as? LandingRow ?: return
        fragment.landingMainAdapter?.onFocusRowChanged(
            fragment.binding.verticalRecyclerView,
            focusItemModel
        )
    }
}
