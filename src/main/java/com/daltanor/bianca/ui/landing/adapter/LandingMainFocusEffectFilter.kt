package com.daltanor.bianca.ui.landing.adapter

import android.view.View

/** Accepts every view and position for the focus effect. */
private object LandingMainFocusEffectFilter : (View, Int) -> Boolean {
    /**
     * Always true, so no view or row position is ever excluded.
     */
    override fun invoke(view: View, landingRowPosition: Int): Boolean = true
}
