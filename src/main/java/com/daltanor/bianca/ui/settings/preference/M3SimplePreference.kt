/*
 * Displays a single settings row with a title, an optional summary and two optional icons. The row
 * is set up once from XML attributes in init and later changed through the summary and title
 * properties and the icon methods. An empty or null summary hides the summary view rather than
 * showing a blank line.
 */
package com.daltanor.bianca.ui.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.databinding.M3PreferenceSimpleBinding

class M3SimplePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {

    val binding =
        M3PreferenceSimpleBinding.inflate(LayoutInflater.from(context), this)

    val tvTitle: TextView
        get() = binding.title

    var summary: String?
        get() = binding.summary.text.toString()
        set(value) {
            if (!value.isNullOrEmpty()) {
                binding.summary.visible()
                binding.summary.text = value
            } else {
                binding.summary.gone()
            }
        }

    var title: String
        get() = tvTitle.text.toString()
        set(value) {
            tvTitle.text = value
        }

    init {
        // This local variable shadows the View property. It defaults to true when no attributes
        // are given, and setFocusable applies it after the attributes are read.
        var isFocusable = true

        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.M3SimplePreference)
            // The title view is hidden when the attribute is absent; assigning title later only
            // changes its text.
            val titleStr = a.getText(R.styleable.M3SimplePreference_title)
            if (titleStr != null) {
                tvTitle.text = titleStr
                tvTitle.visible()
            } else {
                tvTitle.gone()
            }

            isFocusable = a.getBoolean(R.styleable.M3SimplePreference_isFocusable, true)

            val summaryStr = a.getText(R.styleable.M3SimplePreference_summary)
            if (summaryStr != null) {
                binding.summary.text = summaryStr
                binding.summary.visible()
            } else {
                binding.summary.gone()
            }

            // Both icons stay hidden unless their attributes are true; without any attributes,
            // their visibility is whatever the inflated layout sets.
            val showTailingIcon = a.getBoolean(R.styleable.M3SimplePreference_showTrailingIcon, false)
            binding.tailingIcon.visibleIf(showTailingIcon)

            val showActionIcon = a.getBoolean(R.styleable.M3SimplePreference_showActionIcon, false)
            binding.actionIcon.visibleIf(showActionIcon)

            a.recycle()
        }
        setDefaultPadding()
        setFocusable(isFocusable)
    }

    fun setActionIcon(@DrawableRes resId: Int) {
        val icon = binding.actionIcon
        icon.setImageResource(resId)
    }

    fun showActionIcon(show: Boolean) {
        val icon = binding.actionIcon
        icon.visibleIf(show)
    }

    fun showTailingIcon(show: Boolean) {
        val trailingIcon = binding.tailingIcon
        trailingIcon.visibleIf(show)
    }
}
