/*
 * Shows the current page as a one-based "n/total" text. onPageChanged stores the total, and
 * onPageSelected reuses it, so selections before the first onPageChanged show a total of 0. Scroll
 * callbacks are ignored.
 */
package com.daltanor.bianca.ui.detail.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.daltanor.bianca.ui.detail.ui.interfaces.Indicator

class NumberIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr), Indicator {
    private var pageCount: Int = 0

    override fun onPageChanged(pageCount: Int, currentPageIndex: Int) {
        this.pageCount = pageCount
        text = "${currentPageIndex + 1}/${pageCount}"
    }

    override fun onPageSelected(position: Int) {
        // position is zero-based, so index 2 of 5 shows "3/5".
        text = "${position + 1}/${pageCount}"
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
}
