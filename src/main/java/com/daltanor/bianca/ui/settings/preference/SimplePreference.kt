/*
 * Shows a plain settings row with a title and summary read from XML attributes, fixed top and
 * bottom cell padding, a rectangle background and focus enabled. After init its text can only
 * change through the public binding.
 */
package com.daltanor.bianca.ui.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.getDrawableEx
import com.daltanor.bianca.databinding.PreferenceSimpleBinding
import kotlin.math.roundToInt

class SimplePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {

    val binding = PreferenceSimpleBinding.inflate(LayoutInflater.from(context), this)

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimplePreference)

            // Without attributes the title and summary keep whatever text the layout gives them.
            binding.title.text = typedArray.getText(1)
            binding.summary.text = typedArray.getText(0)

            typedArray.recycle()
        }

        val cellPaddingTop = dimenResToPx(R.dimen.setting_fragment_cell_padding_top)
        val cellPaddingBottom = dimenResToPx(R.dimen.setting_fragment_cell_padding_bottom)

        // Start and end padding are kept from before; only the vertical padding is replaced,
        // rounded to whole pixels.
        setPadding(
            paddingStart,
            cellPaddingTop.roundToInt(),
            paddingEnd,
            cellPaddingBottom.roundToInt()
        )
        background = getDrawableEx(R.drawable.bg_rectangle)
        isFocusable = true
    }
}
