/*
 * A preference row with a title, a summary and a button. The texts come from XML attributes, and
 * the title and summary can also be changed through the String properties.
 */
package com.daltanor.bianca.ui.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.daltanor.bianca.R
import com.daltanor.bianca.databinding.M3PreferenceButtonBinding

class M3ButtonPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {
    val binding = M3PreferenceButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Reading returns plain text, so any styling from the title attribute is dropped.
     */
    var title: String
        get() = binding.title.text.toString()
        set(value) {
            binding.title.text = value
        }

    var summary: String
        get() = binding.summary.text.toString()
        set(value) {
            binding.summary.text = value
        }

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.M3ButtonPreference)
            binding.title.text = ta.getText(R.styleable.M3ButtonPreference_title)
            binding.summary.text = ta.getString(R.styleable.M3ButtonPreference_summary)
            binding.mbButton.text = ta.getString(R.styleable.M3ButtonPreference_buttonLabel)
            // The button label is read a second time so that, when present, it also becomes the
            // row's content description. A missing label leaves the description unchanged.
            ta.getString(R.styleable.M3ButtonPreference_buttonLabel)?.let {
                contentDescription = it
            }
            ta.recycle()
        }
        setDefaultPadding()
        isFocusable = true
    }
}
