/*
 * Shifts each ViewPager2 page by its position times a margin, so neighbouring pages sit apart, and
 * tells gallery holders how centred they are. On first use, transformPage takes the pager and its
 * inner RecyclerView from the page's parents and caches them. It then translates the page along
 * the pager's orientation, mirrored in right-to-left layouts. Finally it passes a focus factor,
 * eased by a DecelerateInterpolator, to onFocusChange.
 */
package com.daltanor.bianca.ui.detail.ui.gallery

import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class GalleryPageTransformer(private val marginPx: Int) : ViewPager2.PageTransformer {
    private var recyclerView: RecyclerView? = null
    private var viewPager: ViewPager2? = null
    private val interpolator = DecelerateInterpolator()

    private fun ViewPager2.isRtL() = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL

    private fun requireViewPager(page: View): ViewPager2 {
        val parent = page.parent
        val parentParent = parent.parent
        // Throws IllegalStateException unless the page sits in a RecyclerView that is itself
        // inside a ViewPager2.
        check(parent is RecyclerView && parentParent is ViewPager2) {
            "Expected the page view to be managed by a ViewPager2 instance."
        }
        recyclerView = parent
        viewPager = parentParent
        return parentParent
    }

    override fun transformPage(page: View, position: Float) {
        val pager = this.viewPager ?: requireViewPager(page)
        // position is the page's offset from the current page, counted in pages; -0.5 with
        // marginPx 20 gives -10 px.
        val offset = position * marginPx

        if (pager.orientation == RecyclerView.HORIZONTAL) {
            val isRtl = pager.isRtL()
            page.translationX = if (isRtl) -offset else offset
        } else {
            page.translationY = offset
        }

        val holder = recyclerView?.getChildViewHolder(page)
        if (holder is BaseGalleryViewHolder<*>) {
            // Focus factor peaks at 1 for the centered page and falls to 0 one page away
            val r = when {
                position < -1 -> 0f
                // For example, position -0.25 gives 0.75 and position 0.4 gives 0.6 before easing.
                position <= 1 -> if (position < 0) position + 1 else 1 - position
                else -> 0f
            }
            holder.onFocusChange(interpolator.getInterpolation(r))
        }
    }
}
