/*
 * Extends LandingMainAdapter so that its two focus checks read the fragment's current state.
 */
package com.daltanor.bianca.ui.landing

import android.view.View
import com.daltanor.bianca.manager.IHapticsManager
import com.daltanor.bianca.ui.landing.adapter.LandingMainAdapter
import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.model.LandingPage

class FocusAwareLandingMainAdapter(
    private val fragment: M3LandingMainFragment,
    view: View,
    manager: IHapticsManager,
    action: (LandingAction) -> Unit
) : LandingMainAdapter(view, manager, action) {

    override fun hasLandingPageFocus(): Boolean {
        // A null bindedTree or a null focused child node yields false, since null is not a
        // LandingPage.
        return fragment.bindedTree?.focusedChildNode is LandingPage
    }

    override fun hasVerticalRecyclerViewFocus(): Boolean {
        return fragment.hasVerticalRecyclerViewFocus()
    }
}
