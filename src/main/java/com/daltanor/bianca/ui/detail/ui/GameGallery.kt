/*
 * Shows gallery pages in a horizontal ViewPager2 and, when infinite, loops them as a ring. The
 * adapter is asked to add two items, so pager positions run from 0 to realCount + 1, with a copy
 * at each end, and wrapPosition maps them back to real indices for callers and the indicator. The
 * page callback notes the last page selected during a drag or settle. When scrolling goes idle on
 * an end copy, it jumps without animation to the matching real page. Counts read the adapter, so
 * they are 0 until setAdapter runs.
 */
package com.daltanor.bianca.ui.detail.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.daltanor.bianca.R
import com.daltanor.bianca.ui.detail.ui.gallery.BaseGalleryAdapter
import com.daltanor.bianca.ui.detail.ui.gallery.GalleryPageTransformer
import com.daltanor.bianca.ui.detail.ui.interfaces.Indicator

class GameGallery<T, GA : BaseGalleryAdapter<T, *>>(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * Sentinel meaning no page has been selected yet, so the idle handler skips the end-copy jump.
     */
    private val lastPosition: Int = -1

    private val transformer: CompositePageTransformer = CompositePageTransformer()
    /**
     * In infinite mode position 0 is the copy of the last item, so the first real page is at 1.
     */
    private val startPosition: Int
        get() = if (infinite) 1 else 0

    private lateinit var viewPager2: ViewPager2
    private var adapter: GA? = null
    private var indicator: Indicator? = null
    /**
     * Set from the XML attribute, then recomputed from the adapter counts whenever the adapter
     * reports a full data change.
     */
    var infinite: Boolean = true


    init {
        viewPager2 = ViewPager2(context).also { it.setup() }
        addView(viewPager2)

        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.GameGallery)
            val previewPadding = attributes.getDimensionPixelSize(2, 0)
            val marginSize = attributes.getDimensionPixelSize(0, 0)
            infinite = attributes.getBoolean(1, true)
            attributes.recycle()

            if (marginSize > 0) {
                transformer.addTransformer(GalleryPageTransformer(marginSize))
            }
            // Side padding leaves room for neighbouring pages. For example, preview 20 and margin
            // 8 give 28 on each side, while a preview of 0 gives no padding whatever the margin.
            val recyclerViewPadding = (if (previewPadding > 0) previewPadding + marginSize else 0)
            setRecyclerViewPadding(recyclerViewPadding)
        }
    }

    private fun ViewPager2.setup() {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Keeps one page on each side laid out so it can show in the padding.
        offscreenPageLimit = 1
        setPageTransformer(transformer)
        registerOnPageChangeCallback(onPageChangeCallback)
        orientation = ViewPager2.ORIENTATION_HORIZONTAL
    }

    private fun setRecyclerViewPadding(recyclerViewPadding: Int) {
        // ViewPager2 hosts its pages in a RecyclerView as its first child
        val recyclerView = viewPager2.getChildAt(0) as RecyclerView
        recyclerView.apply {
            setPadding(
                recyclerViewPadding,
                viewPager2.paddingTop,
                recyclerViewPadding,
                viewPager2.paddingBottom
            )
            clipToPadding = false
        }
    }

    private val onPageChangeCallback
        get() = object : ViewPager2.OnPageChangeCallback() {
            // Despite its name, this holds the last selected pager position, not a scroll state.
            var lastState: Int = lastPosition
            var dragging: Boolean = false

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Selections outside a drag or settle are ignored, so the non-animated jump from
                // an end copy changes neither lastState nor the indicator.
                if (!dragging) return
                lastState = position
                val wrappedPosition = wrapPosition(infinite, position, getRealCount())
                indicator?.onPageSelected(wrappedPosition)
            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager2.SCROLL_STATE_DRAGGING, ViewPager2.SCROLL_STATE_SETTLING -> {
                        dragging = true
                    }
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        dragging = false

                        // With realCount 3 there are 5 items. Ending on 0 jumps to 3, the real
                        // last page, and ending on 4 jumps to 1, the real first page.
                        if (lastState != lastPosition && infinite) {
                            when (lastState) {
                                0 -> scrollTo(getRealCount(), false)
                                getItemCount() - 1 -> scrollTo(1, false)
                            }
                        }
                    }
                }
                indicator?.onPageScrollStateChanged(state)
            }
        }

    fun previous() {
        scrollTo(getCurrentItem() - 1, true)
    }

    fun next() {
        scrollTo(getCurrentItem() + 1, true)
    }

    private fun getCurrentItem() = viewPager2.currentItem

    fun getCurrentPos(): Int {
        return wrapPosition(infinite, getCurrentItem(), getRealCount())
    }

    private fun getItemCount(): Int = adapter?.itemCount ?: 0

    private fun getRealCount(): Int = adapter?.realCount ?: 0

    /**
     * With realCount 3 and infinite on, position 0 gives 2, position 4 gives 0, and position 2
     * gives 1. With infinite off the position is returned unchanged.
     */
    fun wrapPosition(infinite: Boolean, position: Int, realCount: Int): Int {
        return if (!infinite) {
            position
        } else {
            when (position) {
                0 -> realCount - 1
                realCount + 1 -> 0
                else -> position - 1
            }
        }
    }

    private val additionalElementSize: Int
        get() = if (infinite) 2 else 0

    fun scrollTo(newPos: Int, smooth: Boolean) {
        viewPager2.setCurrentItem(newPos, smooth)
    }

    private fun updateIndicator() {
        indicator?.let {
            val position = wrapPosition(infinite, getCurrentItem(), getRealCount())
            it.onPageChanged(getRealCount(), position)
        }
    }

    fun setIndicator(indicator: Indicator) {
        this.indicator = indicator
    }

    private val adapterDataObserver
        get() = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // Looping is on only when the adapter added the edge copies, with the increase count
                // set in setAdapter
                this@GameGallery.infinite = getItemCount() > getRealCount()
                updateIndicator()
            }
        }

    fun setAdapter(galleryAdapter: GA) {
        adapter = galleryAdapter
        // The increase count is set before the adapter is attached, so the pager's first item
        // count already includes the end copies.
        adapter?.setIncreaseCount(additionalElementSize)
        viewPager2.adapter = galleryAdapter
        galleryAdapter.registerAdapterDataObserver(adapterDataObserver)

        // Starts on the first real page rather than on the leading copy.
        scrollTo(startPosition, false)

        updateIndicator()
    }

}
