/*
 * Wraps an inflated layout around a radio button that cannot be tapped directly. The clickable row
 * toggles it, and every checked change, whether from a tap or from isChecked, goes through the
 * radio button's listener. That listener first forwards to the caller's listener, then unchecks
 * any checked ImageRadioButton siblings in the same parent. This gives group behaviour without a
 * RadioGroup.
 */
package com.daltanor.bianca.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.daltanor.bianca.databinding.ImageRadioButtonViewBinding

/**
 * A row with an icon, a title, an optional subtitle and a radio button; a tap anywhere on the row
 * checks it, and checking one row unchecks its ImageRadioButton siblings.
 */
class ImageRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this view as the parent attaches the layout's views directly to this
     * ConstraintLayout.
     */
    private val binding = ImageRadioButtonViewBinding.inflate(LayoutInflater.from(context), this)
    private var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    init {
        binding.clClickableLayout.isFocusable = true
        // RadioButton.toggle only checks a button and never unchecks it, so tapping a row that is
        // already checked changes nothing.
        binding.clClickableLayout.setOnClickListener { binding.irbRadioBtn.toggle() }
        // The radio button takes no clicks or focus, so the row receives both and acts as one
        // target.
        binding.irbRadioBtn.isClickable = false
        binding.irbRadioBtn.isFocusable = false
        binding.irbRadioBtn.setOnCheckedChangeListener { button, checked ->
            onCheckedChangeListener?.onCheckedChanged(button, checked)
            // Each sibling that is unchecked runs its own listener with checked false, which
            // forwards the change but starts no further sweep.
            if (checked) {
                (parent as? ViewGroup)?.children
                    ?.filter { it != this && it is ImageRadioButton && it.isChecked }
                    ?.forEach { (it as ImageRadioButton).isChecked = false }
            }
        }
    }

    var isChecked: Boolean
        get() = binding.irbRadioBtn.isChecked
        set(value) {
            // Setting the current value writes nothing, so no listener call and no sibling sweep
            // happen.
            if (binding.irbRadioBtn.isChecked != value) binding.irbRadioBtn.isChecked = value
        }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        onCheckedChangeListener = listener
    }

    /** A null subtitle hides it; a null isChecked keeps the check state. */
    fun update(title: CharSequence, subtitle: CharSequence?, iconRes: Int, isChecked: Boolean?) {
        binding.irbTvTitle.text = title
        binding.irbTvSubtitle.text = subtitle ?: ""
        binding.irbTvSubtitle.visibility = if (subtitle != null) View.VISIBLE else View.GONE
        // This goes through the isChecked property, so checking a row here also notifies the
        // listener and unchecks its siblings.
        if (isChecked != null) this.isChecked = isChecked
        binding.irbIvIcon.setImageResource(iconRes)
    }
}
