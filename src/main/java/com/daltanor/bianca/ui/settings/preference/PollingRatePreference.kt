/*
 * Shows a settings row with a title, a summary and a text view holding the label of the chosen
 * device polling period. Title and summary come only from XML attributes, while the polling period
 * is set in code and its label is written to the row each time it changes. Init also sets fixed
 * top and bottom padding, a rectangle background and focusability.
 */
package com.daltanor.bianca.ui.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.getDrawableEx
import com.daltanor.bianca.databinding.PreferencePollingRateBinding
import com.daltanor.bianca.dfu.usb.command.DeviceMiscellaneousCommandProvider
import kotlin.math.roundToInt

class PollingRatePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {

    val binding = PreferencePollingRateBinding.inflate(LayoutInflater.from(context), this)

    var pollingRate: DeviceMiscellaneousCommandProvider.DevicePollingPeriod? = null
        set(value) {
            field = value
            // Setting null clears the shown label instead of leaving the previous one.
            binding.tvRate.text = value?.label ?: ""
        }

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PollingRatePreference)

            binding.title.text = typedArray.getText(1)
            binding.summary.text = typedArray.getText(0)

            typedArray.recycle()
        }

        val cellPaddingTop = dimenResToPx(R.dimen.setting_fragment_cell_padding_top)
        val cellPaddingBottom = dimenResToPx(R.dimen.setting_fragment_cell_padding_bottom)

        // Start and end padding are kept; only top and bottom are replaced by the cell dimensions,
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
