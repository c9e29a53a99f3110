/*
 * Declares the three cell kinds of the test grid along with their sizes and spacing, converted
 * from dp to whole pixels by dpToPx and roundToInt on every access. Size1 is a 100 by 100 dp
 * square and Size2 a 170 by 95 dp tile, and both use 16 dp horizontal and 24 dp vertical spacing.
 */
package com.daltanor.bianca.ui

import android.util.Size
import com.daltanor.bianca.common.extension.dpToPx
import com.daltanor.bianca.common.ui.GridType
import kotlin.math.roundToInt

sealed class TestGridItemType : GridType {
    data object Size1 : TestGridItemType() {
        override fun size(): Size = Size(100f.dpToPx().roundToInt(), 100f.dpToPx().roundToInt())
        override val horizontalSpacingPx: Int get() = 16f.dpToPx().roundToInt()
        override val verticalSpacingPx: Int get() = 24f.dpToPx().roundToInt()
    }

    data object Size2 : TestGridItemType() {
        override fun size(): Size = Size(170f.dpToPx().roundToInt(), 95f.dpToPx().roundToInt())
        override val horizontalSpacingPx: Int get() = 16f.dpToPx().roundToInt()
        override val verticalSpacingPx: Int get() = 24f.dpToPx().roundToInt()
    }

    /**
     * Marks itself as a header, reports a width of Int.MAX_VALUE and a height of zero, and uses
     * only 8 dp of vertical spacing.
     */
    data object SectionHeader : TestGridItemType() {
        override fun isHeader(): Boolean = true
        override val horizontalSpacingPx: Int get() = 16f.dpToPx().roundToInt()
        override val verticalSpacingPx: Int get() = 8f.dpToPx().roundToInt()
        override fun size(): Size = Size(Int.MAX_VALUE, 0)
    }
}
