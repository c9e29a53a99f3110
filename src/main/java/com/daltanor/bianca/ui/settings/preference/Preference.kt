/*
 * Base row for the settings screen: a ConstraintLayout that draws the theme's selectable-item
 * background as its foreground, so each subclass gets touch feedback on top of whatever background
 * it sets. setDefaultPadding lets subclasses apply one of two padding schemes taken from dimension
 * resources.
 */
package com.daltanor.bianca.ui.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dimenResToPx
import kotlin.math.roundToInt

open class Preference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        val outValue = TypedValue()
        // Resolving the attribute yields a resource id, which is then loaded as a drawable;
        // passing true follows references through to the final resource.
        context.theme.resolveAttribute(R.attr.selectableItemBackground, outValue, true)
        foreground = ContextCompat.getDrawable(context, outValue.resourceId)
    }

    /**
     * With a pill background start and end may differ; without one both sides share one horizontal
     * value. Vertical padding uses the same dimension in either case.
     */
    fun setDefaultPadding(hasPillBackground: Boolean = true) {
        if (hasPillBackground) {
            val start = dimenResToPx(R.dimen.m3_sys_item_padding_start)
            val vertical = dimenResToPx(R.dimen.m3_sys_item_padding_vertical)
            val end = dimenResToPx(R.dimen.m3_sys_item_padding_end)

            setPadding(start.roundToInt(), vertical.roundToInt(), end.roundToInt(), vertical.roundToInt())
        } else {
            val horizontal = dimenResToPx(R.dimen.m3_sys_non_pill_padding_horizontal)
            val vertical = dimenResToPx(R.dimen.m3_sys_item_padding_vertical)

            setPadding(horizontal.roundToInt(), vertical.roundToInt(), horizontal.roundToInt(), vertical.roundToInt())
        }
    }
}
