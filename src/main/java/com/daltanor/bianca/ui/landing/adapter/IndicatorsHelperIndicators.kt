/*
 * Function object that collects the four indicator ImageViews from the helper's item view, looking
 * each one up by resource id on every call.
 */
package com.daltanor.bianca.ui.landing.adapter

import android.widget.ImageView
import com.daltanor.bianca.R

private class IndicatorsHelperIndicators(private val helper: LandingItemAdapter.IndicatorsHelper) :
    Function0<Array<ImageView>> {
    override fun invoke(): Array<ImageView> {
        // The array order follows the ids, so index 0 holds indicator0 and index 3 holds
        // indicator3.
        return arrayOf(
            this.helper.itemView.findViewById(R.id.indicator0),
            this.helper.itemView.findViewById(R.id.indicator1),
            this.helper.itemView.findViewById(R.id.indicator2),
            this.helper.itemView.findViewById(R.id.indicator3)
        )
    }
}
