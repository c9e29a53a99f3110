/*
 * Shows the current page as one-based text, such as "1/5" for position 0 out of 5 pages.
 */
package com.daltanor.bianca.ui.detail.ui.indicator

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.daltanor.bianca.ui.detail.ui.interfaces.Indicator

class NumberIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr), Indicator {
    private var count = 0

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Uses the count from the last onPageChanged call, so before that call the text ends in
        // "/0".
        text = "${position+1}/$count"
    }

    override fun onPageChanged(count: Int, currentPos: Int) {
        this.count = count
        text = "${currentPos+1}/$count"
    }
}
