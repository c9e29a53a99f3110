/*
 * Stacks preference rows vertically under a title and hides itself when none of its rows is shown.
 * The title and its start and end padding come from XML attributes, and setTitle returns the group
 * so calls can be chained. Visibility is decided again on every measure pass.
 */
package com.daltanor.bianca.ui.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.core.view.children
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.databinding.PreferenceGroupSimpleBinding
import kotlin.math.roundToInt

class SimplePreferenceGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PreferenceGroup(context, attrs, defStyleAttr) {

    private val binding = PreferenceGroupSimpleBinding.inflate(LayoutInflater.from(context), this)

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimplePreferenceGroup)

            binding.title.text = typedArray.getText(2)

            // A missing dimension defaults to 0, which removes that side of the title's padding;
            // top and bottom keep the title's own values.
            val paddingStart = typedArray.getDimension(1, 0f)
            val paddingEnd = typedArray.getDimension(0, 0f)

            binding.title.setPadding(paddingStart.roundToInt(), binding.title.paddingTop, paddingEnd.roundToInt(), binding.title.paddingBottom)

            typedArray.recycle()
        }

        // Vertical so the inflated title sits above the rows that follow it.
        orientation = VERTICAL
    }

    /**
     * The inflated title view is neither a Preference nor a PreferenceGroup, so it never counts
     * toward keeping the group visible.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The group is only shown while at least one of its preferences is shown
        visibleIf(children.any { (it is Preference || it is PreferenceGroup) && it.isShown })
    }

    /**
     * Takes a string resource id and resolves it to text at the time of the call.
     */
    fun setTitle(@StringRes title: Int): SimplePreferenceGroup {
        binding.title.text = title.getStringExt()
        return this
    }
}
