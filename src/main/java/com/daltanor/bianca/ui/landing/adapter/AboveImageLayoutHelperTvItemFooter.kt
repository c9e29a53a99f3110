/*
 * Function object that finds the item footer TextView in the helper's item view by resource id,
 * with a new lookup on every call.
 */
package com.daltanor.bianca.ui.landing.adapter

import android.widget.TextView
import com.daltanor.bianca.R

private class AboveImageLayoutHelperTvItemFooter(private val helper: LandingItemAdapter.AboveImageLayoutHelper) :
    Function0<TextView> {
    override fun invoke(): TextView {
        return this.helper.itemView.findViewById(R.id.tv_item_footer)
    }
}
