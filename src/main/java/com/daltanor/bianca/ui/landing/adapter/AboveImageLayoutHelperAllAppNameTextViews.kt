/*
 * Function object that gives the helper's center text view and icon subtitle view, in that order,
 * as a two-element list.
 */
package com.daltanor.bianca.ui.landing.adapter

import android.widget.TextView

private class AboveImageLayoutHelperAllAppNameTextViews(private val helper: LandingItemAdapter.AboveImageLayoutHelper) :
    Function0<List<TextView>> {
    override fun invoke(): List<TextView> {
        return listOf(helper.tvCenterText, helper.tvIconSubtitle)
    }
}
