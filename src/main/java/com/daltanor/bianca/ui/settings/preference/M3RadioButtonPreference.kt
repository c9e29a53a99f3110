/*
 * Wraps a bound radio button in a Preference row. Clicking the row toggles the button and then
 * reports the button's resulting checked state to the one registered listener. The text and
 * isChecked properties read and write the button directly. Setting isChecked in code does not
 * notify the listener, because only the click handler calls it.
 */
package com.daltanor.bianca.ui.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.daltanor.bianca.common.setPreferencePaddingAndMargin
import com.daltanor.bianca.databinding.M3PreferenceRadioButtonBinding

class M3RadioButtonPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {


    private val binding =
        M3PreferenceRadioButtonBinding.inflate(LayoutInflater.from(context), this)

    var text: String
        get() = binding.rbButton.text.toString()
        set(value) {
            binding.rbButton.text = value
            // Uses the same string as the label, so accessibility services announce the visible
            // text.
            binding.rbButton.contentDescription = value
        }

    var isChecked: Boolean
        get() = binding.rbButton.isChecked
        set(isChecked) {
            binding.rbButton.isChecked = isChecked
        }

    private var onCheckedChangeListener: OnCheckedChangeListener? = null

    init {
        setOnClickListener {
            binding.rbButton.toggle()
            onCheckedChangeListener?.onCheckedChange(this, binding.rbButton.isChecked)
        }
        setPreferencePaddingAndMargin()
        isFocusable = true
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        this.onCheckedChangeListener = listener
    }
}
