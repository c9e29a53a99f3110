/*
 * Lets the shared landing adapter ask the LandingMainFragment about focus: whether the focused
 * node of the fragment's bound tree is a landing page, and whether its vertical list has focus.
 */
package com.daltanor.bianca.ui.landing

import android.view.View
import com.daltanor.bianca.manager.IHapticsManager
import com.daltanor.bianca.ui.landing.adapter.LandingMainAdapter
import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.model.LandingPage

internal class LandingMainFragmentAdapter(
    private val fragment: LandingMainFragment,
    recyclerView: View,
    hapticsManager: IHapticsManager,
    sendAction: (LandingAction) -> Unit
) : LandingMainAdapter(
    recyclerView,
    hapticsManager,
    sendAction
) {
    override fun hasLandingPageFocus(): Boolean {
        // False when bindedTree is null, since the safe call yields null and null is not a
        // LandingPage.
        return fragment.bindedTree?.focusedChildNode is LandingPage
    }

    override fun hasVerticalRecyclerViewFocus(): Boolean {
        return fragment.hasVerticalRecyclerViewFocus()
    }

}
