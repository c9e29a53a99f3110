package com.daltanor.bianca.ui.landing.adapter

import android.view.View
import com.daltanor.bianca.R

/** Factory function providing [View] with R.id.blur_bg_view inside of the [helper]. */
private class BlurBackgroundViewProvider(
    private val helper: LandingItemAdapter.UnderImageLayoutHelper
) : () -> View {
    /**
     * Looked up on every call; a layout without blur_bg_view fails with a NullPointerException.
     */
    override fun invoke(): View = helper.itemView.findViewById(R.id.blur_bg_view)
}
