/*
 * Adds a way for indicators to receive the page count and current position.
 */
package com.daltanor.bianca.ui.detail.ui.interfaces

import androidx.viewpager.widget.ViewPager

interface Indicator : ViewPager.OnPageChangeListener {
    fun onPageChanged(count: Int, currentPos: Int)
}
