/*
 * Lays out a titled vertical section of settings rows and hides the whole section whenever none of
 * its Preference or PreferenceGroup children is shown. The title comes from an XML attribute or
 * from the title property.
 */
package com.daltanor.bianca.ui.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.children
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.databinding.M3PreferenceGroupSimpleBinding
import kotlin.math.roundToInt

class M3SimplePreferenceGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PreferenceGroup(context, attrs, defStyleAttr) {

    private val binding =
        M3PreferenceGroupSimpleBinding.inflate(LayoutInflater.from(context), this)

    var title: String
        get() = binding.title.text.toString()
        set(value) {
            binding.title.text = value
        }

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.M3SimplePreferenceGroup)
            binding.title.text = a.getText(R.styleable.M3SimplePreferenceGroup_title)
            a.recycle()
        }
        // Start, end and bottom padding copy the margins of layoutParams and fall back to 0 when
        // those are not MarginLayoutParams, for example while they are still null. The top padding
        // is the _20dp dimension converted to pixels and rounded.
        val paddingStart = (layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
        val paddingTop = dimenResToPx(R.dimen._20dp).roundToInt()
        val paddingEnd = (layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
        val paddingButtom = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        setPadding(paddingStart, paddingTop, paddingEnd, paddingButtom)
        orientation = VERTICAL
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This is rechecked on every measure pass; children that are neither Preference nor
        // PreferenceGroup do not count toward keeping the section visible.
        this.visibleIf(children.any { (it is Preference || it is PreferenceGroup) && it.isShown })
    }
}
