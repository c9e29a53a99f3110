/*
 * Predicate matching only FocusableNode instances that are a LandingPage, usable as a
 * (FocusableNode)->Boolean function.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.focusable.FocusableNode
import com.daltanor.bianca.ui.landing.model.LandingPage

internal object LandingViewModelResumeAllPositionsFocusedSectionPos1:(FocusableNode)->Boolean{
    override fun invoke(it: FocusableNode): Boolean =it is LandingPage
}
