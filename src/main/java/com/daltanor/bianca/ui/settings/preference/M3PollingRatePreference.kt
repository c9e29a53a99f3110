/*
 * A row with a title and summary from XML attributes, plus a text showing the label of the current
 * DevicePollingPeriod.
 */
package com.daltanor.bianca.ui.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.daltanor.bianca.R
import com.daltanor.bianca.databinding.M3PreferencePollingRateBinding
import com.daltanor.bianca.dfu.usb.command.DeviceMiscellaneousCommandProvider

class M3PollingRatePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {
    val binding = M3PreferencePollingRateBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Setting a period writes its label into tvRate, and null clears the text. The initial null is
     * never applied, so tvRate shows layout content until the first assignment.
     */
    var pollingRate: DeviceMiscellaneousCommandProvider.DevicePollingPeriod? = null
        set(value) {
            field = value
            binding.tvRate.text = value?.label ?: ""
        }

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.M3PollingRatePreference)
            binding.title.text = ta.getText(R.styleable.M3PollingRatePreference_title)
            binding.summary.text = ta.getText(R.styleable.M3PollingRatePreference_summary)
            ta.recycle()
        }
        setDefaultPadding()
        // Lets the row take focus, like the other button-style rows.
        isFocusable = true
    }
}
