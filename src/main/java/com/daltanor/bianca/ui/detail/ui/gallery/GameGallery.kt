/*
 * Wraps a ViewPager2 in a FrameLayout to show a paged gallery that can loop without end. The
 * constructor builds the pager and registers its page-change callback; styled attributes then set
 * side padding, item spacing through GalleryPageTransformer, and whether looping is on. setAdapter
 * tells the adapter how many edge copies to add and starts on the first real page. When a scroll
 * settles on an edge copy, the callback jumps without animation to the matching real page. The
 * indicator, the PageChanged callback and getCurrentPos all receive real indices, not pager pages.
 */
package com.daltanor.bianca.ui.detail.ui.gallery

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.daltanor.bianca.R
import com.daltanor.bianca.ui.detail.ui.GameGalleryAdapter
import com.daltanor.bianca.ui.detail.ui.interfaces.Indicator
import com.daltanor.bianca.ui.detail.ui.interfaces.PageChanged

class GameGallery<T, GA: BaseGalleryAdapter<T, *>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var viewPager2: ViewPager2
    private val pageTransformer = CompositePageTransformer()
    private var adapter: GA? = null
    private val INVALID_VALUE = -1
    private var indicator: Indicator? = null
    /**
     * isLoopEnabled keeps the styled setting, while isInfiniteLoop says whether the current data
     * actually loops and is recomputed on each data change.
     */
    private var isInfiniteLoop: Boolean = true
    private var isLoopEnabled: Boolean = true
    private var pageUpdatedCallback: PageChanged?= null

    init {
        init(context)
        initTypedArray(context, attrs)
    }

    /**
     * A getter, so each read creates a new observer; setAdapter reads it once.
     */
    private val adapterDataObserver
        get() = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // The adapter wraps a list only when looping is enabled and it holds at least two
                // real items; the increase count set in setAdapter stays as it is.
                isInfiniteLoop = isLoopEnabled && realCount > 1
                resetIndicatorPageChange()
            }
        }

    /**
     * Read once in setup, so a single instance keeps isScrolled and tempPosition for the pager's
     * whole life.
     */
    private val onPageChangeCallback
        get() = object : ViewPager2.OnPageChangeCallback() {
            private var isScrolled = false
            // Last page selected during a drag or settle, checked once the pager goes idle.
            private var tempPosition = INVALID_VALUE

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager2.SCROLL_STATE_DRAGGING,
                    ViewPager2.SCROLL_STATE_SETTLING -> {
                        isScrolled = true
                    }
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        isScrolled = false
                        // Jump silently from a wrapped edge copy to the matching real page
                        if (tempPosition != INVALID_VALUE && this@GameGallery.isInfiniteLoop) {
                            when (tempPosition) {
                                // With three real items, which make five pages, settling on page 0
                                // (copy of the last item) jumps to page 3, and settling on page 4
                                // jumps to page 1.
                                0 -> {
                                    this@GameGallery.setCurrentItem(this@GameGallery.realCount, false)
                                }
                                itemCount - 1 -> {
                                    this@GameGallery.setCurrentItem(1, false)
                                }
                            }
                        }
                    }
                }
                this@GameGallery.indicator?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Selections count only once a drag or settle has started since the last idle.
                if (isScrolled) {
                    tempPosition = position
                    val realPosition = getRealPosition(this@GameGallery.isInfiniteLoop, position, realCount)
                    this@GameGallery.indicator?.onPageSelected(realPosition)
                    this@GameGallery.pageUpdatedCallback?.onPageSelected(realPosition)
                }
            }
        }

    private val realCount get() = adapter?.realCount ?: 0
    private val itemCount get() = adapter?.itemCount ?: 0
    private val currentItem get() = viewPager2.currentItem
    /**
     * Two copies, one before the first item and one after the last, and only when looping is
     * enabled.
     */
    private val additionalElementSize get() = if (isLoopEnabled) 2 else 0
    /**
     * When looping, page 1 holds the first real item.
     */
    private val startPosition get() = if (isInfiniteLoop) 1 else 0
    /**
     * With looping and realCount 3, page 0 maps to 2, page 4 maps to 0 and page 2 maps to 1.
     * Without looping, the page number already is the real index.
     */
    private fun getRealPosition(isIncrease: Boolean, position: Int, realCount: Int) = when {
        !isIncrease -> position
        position == 0 -> realCount -1
        position == (realCount + 1) -> 0
        else -> position - 1
    }

    private fun init(context: Context) {
        viewPager2 = ViewPager2(context)
        viewPager2.setup()
        addView(viewPager2)
    }

    private fun initTypedArray(context: Context, attrs: AttributeSet? = null) {
        // Without attributes, looping stays on and no padding or spacing transformer is set.
        attrs?.let { attributeSet ->
            val typedArray =
                context.obtainStyledAttributes(attributeSet, R.styleable.GameGallery)

            val horizontalPadding = typedArray.getDimensionPixelSize(
                2,
                0
            )

            val itemSpacing = typedArray.getDimensionPixelSize(
                0,
                0
            )

            isInfiniteLoop = typedArray.getBoolean(1,true)
            // The data observer later narrows isInfiniteLoop to lists of more than one item;
            // isLoopEnabled keeps this value.
            isLoopEnabled = isInfiniteLoop

            typedArray.recycle()

            viewPager2.setGalleryEffect(horizontalPadding, itemSpacing)
        }
    }

    private fun resetIndicatorPageChange() {
        indicator?.let { indicator ->
            val currentPos = getRealPosition(isInfiniteLoop, currentItem, realCount)
            indicator.onPageChanged(realCount, currentPos)
        }
    }

    fun setAdapter(adapter: GA) {
        this.adapter = adapter
        // Must come before the adapter's setData, because setData pads the list only when the
        // increase count is above zero.
        adapter.setIncreaseCount(additionalElementSize)
        viewPager2.adapter = adapter
        // Each data change recomputes whether the gallery loops and refreshes the indicator.
        adapter.registerAdapterDataObserver(adapterDataObserver)
        // Uses the loop flag as it stands before any data change.
        setCurrentItem(startPosition, false)
        resetIndicatorPageChange()
    }

    fun setIndicator(indicator: Indicator) {
        this.indicator = indicator
    }

    fun setOnPageChanged(callback: PageChanged){
        this.pageUpdatedCallback = callback
    }
    private fun ViewPager2.setup() {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // Keeps one neighbour laid out on each side, so pages showing in the padding are drawn.
        offscreenPageLimit = 1
        setPageTransformer(pageTransformer)

        val onPageChangeCallback = this@GameGallery.onPageChangeCallback

        registerOnPageChangeCallback(onPageChangeCallback)
        orientation = ViewPager2.ORIENTATION_HORIZONTAL
    }

    private fun ViewPager2.setGalleryEffect(horizontalPadding: Int, itemSpacing: Int) {
        // The spacing transformer is added only for positive spacing.
        if (itemSpacing > 0) {
            pageTransformer.apply {
                val spacingToElement = GalleryPageTransformer(itemSpacing)
                addTransformer(spacingToElement)
            }
        }
        // For example, padding 40 and spacing 16 give 56 px on each side; zero padding gives none,
        // even when there is spacing.
        val totalPadding = if (horizontalPadding > 0) horizontalPadding + itemSpacing else 0
        setRecyclerViewPadding(totalPadding)
    }

    private fun ViewPager2.setRecyclerViewPadding(horizontalPadding: Int) {
        // ViewPager2's first child is its inner RecyclerView. Turning clipToPadding off lets
        // neighbouring pages draw inside the padding.
        with(getChildAt(0) as RecyclerView) {
            setPadding(
                horizontalPadding,
                this@setRecyclerViewPadding.paddingTop,
                horizontalPadding,
                this@setRecyclerViewPadding.paddingBottom
            )
            clipToPadding = false
        }
    }

    private fun setCurrentItem(position: Int, smoothScroll: Boolean = true) {
        viewPager2.setCurrentItem(position, smoothScroll)
    }

    /**
     * Converts the pager's current page into a real index.
     */
    fun getCurrentPos() : Int{
        return getRealPosition(isInfiniteLoop, currentItem, realCount)
    }

    fun moveToNext() {
        // Smooth-scrolls one page. If this lands on an edge copy, the idle handler jumps to the
        // matching real page.
        setCurrentItem(currentItem +1)
    }
    fun moveToPrev() {
        setCurrentItem(currentItem -1)
    }

    fun moveToImage(imageURL: String){
        if (adapter is GameGalleryAdapter){
            // The position from getItemPosition is used directly as a pager page; other adapter
            // types do nothing.
            setCurrentItem((adapter as GameGalleryAdapter).getItemPosition(imageURL),true)
        }
    }

}
