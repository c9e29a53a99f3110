/*
 * Function object that finds the overlay icon ImageView in the helper's item view by resource id,
 * doing a fresh findViewById lookup on every invoke call.
 */
package com.daltanor.bianca.ui.landing.adapter

import android.widget.ImageView
import com.daltanor.bianca.R

private class AboveImageLayoutHelperIvOverlayIcon(private val helper: LandingItemAdapter.AboveImageLayoutHelper) :
    Function0<ImageView> {
    override fun invoke(): ImageView {
        return this.helper.itemView.findViewById(R.id.iv_overlay_icon)
    }
}
