/*
 * Contract for the vertical scroll distance needed to snap an item view into place.
 */
package com.daltanor.bianca.ui.landing.common

import android.view.View

import androidx.recyclerview.widget.RecyclerView

interface LandingVerticalSnapHelper {
    fun getDy(layoutManager: RecyclerView.LayoutManager, view: View): Int
}
