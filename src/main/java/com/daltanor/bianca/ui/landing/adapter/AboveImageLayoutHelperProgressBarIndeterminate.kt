/*
 * Function object that finds the indeterminate ProgressBar in the helper's item view by its
 * resource id, repeating the findViewById lookup each time it is invoked.
 */
package com.daltanor.bianca.ui.landing.adapter

import android.widget.ProgressBar
import com.daltanor.bianca.R

private class AboveImageLayoutHelperProgressBarIndeterminate(private val helper: LandingItemAdapter.AboveImageLayoutHelper) :
    Function0<ProgressBar> {
    override fun invoke(): ProgressBar {
        return this.helper.itemView.findViewById(R.id.progressbar_indeterminate)
    }
}
