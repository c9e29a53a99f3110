/*
 * A list-item view that pairs a title, an optional subtitle and an icon with a
 * MaterialRadioButton. Taps are taken only by the inner clickable layout, which toggles the radio
 * and then calls the listener stored by the overridden setOnClickListener. Each checked change is
 * passed to onCheckedChangeListener first, then unchecks any other checked M3ImageRadioButton
 * under the same parent, so siblings act as one single-choice group without a RadioGroup.
 */
package com.daltanor.bianca.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.google.android.material.radiobutton.MaterialRadioButton
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.setSizePx
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.databinding.M3ImageRadioButtonViewBinding
import kotlin.math.roundToInt

class M3ImageRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as the parent attaches the layout's views directly to this
     * ConstraintLayout.
     */
    private val binding = M3ImageRadioButtonViewBinding.inflate(LayoutInflater.from(context), this)

    private val tvTitle: TextView by lazy {
        binding.irbTvTitle
    }
    private val tvSubtitle: TextView by lazy {
        binding.irbTvSubtitle
    }
    val ivIcon: ImageView by lazy {
        binding.irbIvIcon
    }
    val radioBtn: MaterialRadioButton by lazy {
        binding.irbRadioBtn
    }
    val clickableLayout: ConstraintLayout by lazy {
        binding.clClickableLayout
    }

    init {
        isFocusable = false
        isClickable = false
        // Only the inner layout takes focus and clicks, while the root and the radio are set
        // non-clickable, so every tap goes through the listener below.
        clickableLayout.isFocusable = true
        clickableLayout.isClickable = true
        // Toggling comes before the listener call, so the listener already sees the new state;
        // RadioButton.toggle does nothing when the button is already checked.
        clickableLayout.setOnClickListener {
            radioBtn.toggle()
            // Inside this lambda, this is the M3ImageRadioButton, not the inner layout.
            internalOnClickListener?.onClick(this)
        }
        radioBtn.isFocusable = false
        radioBtn.isClickable = false
        radioBtn.setOnCheckedChangeListener { button, isChecked ->
            onCheckedChangeListener?.onCheckedChanged(button, isChecked)
            // A sibling set to false fires its own listener with false, and its uncheckSiblings
            // then returns at once because it is unchecked.
            uncheckSiblings()
        }
        // Icons start large until setSmallIconSize is called.
        setLargeIconSize()
    }

    // Only one M3ImageRadioButton within the same parent may stay checked
    private fun uncheckSiblings() {
        if (isChecked) {
            (parent as? ViewGroup)?.children
                ?.mapNotNull { view ->
                    if (view != this && view is M3ImageRadioButton && view.isChecked) view else null
                }?.forEach {
                    it.isChecked = false
                }
        }
    }

    fun setMinMaxWidth(widthPx: Int) {
        clickableLayout.minWidth = widthPx
        clickableLayout.maxWidth = widthPx
    }

    fun update(title: CharSequence, subtitle: CharSequence?, iconRes: Int, isChecked: Boolean?) {
        tvTitle.text = title
        if (subtitle != null) {
            tvSubtitle.text = subtitle
            visible(tvSubtitle)
        } else {
            tvSubtitle.text = ""
            gone(tvSubtitle)
        }
        // A null isChecked leaves the current checked state unchanged.
        if (isChecked != null) {
            this.isChecked = isChecked
        }
        ivIcon.setImageResource(iconRes)
    }

    var isChecked: Boolean
        get() = radioBtn.isChecked
        set(value) {
            // Writing only on a real change avoids a redundant checked-change callback.
            if (radioBtn.isChecked != value) {
                radioBtn.isChecked = value
            }
        }

    var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    private var internalOnClickListener: View.OnClickListener? = null
    /**
     * The listener is stored and not set on the root view, which stays non-clickable.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        internalOnClickListener = l
    }

    fun setLargeIconSize() {
        val sizeInPixel = dimenResToPx(R.dimen.m3_irb_icon_size_large).roundToInt()
        ivIcon.setSizePx(sizeInPixel, sizeInPixel)
    }

    fun setSmallIconSize() {
        val sizeInPixel = dimenResToPx(R.dimen.m3_irb_icon_size_small).roundToInt()
        ivIcon.setSizePx(sizeInPixel, sizeInPixel)
    }
}
