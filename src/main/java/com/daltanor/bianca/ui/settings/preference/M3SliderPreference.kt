/*
 * Shows a settings row with an optional leading icon, a title and a Material slider, inflating its
 * layout into itself and exposing the slider's range, step and value as properties that read and
 * write the slider directly. XML attributes seed those values once in init, and the top and bottom
 * padding are replaced with fixed dimensions while start and end padding are kept. At most one
 * change listener is held: setOnChangeListener swaps out the previous one, and detaching from the
 * window removes it, so a caller that wants updates after reattaching must set it again.
 */
package com.daltanor.bianca.ui.settings.preference

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.Slider
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.databinding.M3PreferenceSliderBinding
import kotlin.math.roundToInt

class M3SliderPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {

    private val binding = M3PreferenceSliderBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The one listener registered through setOnChangeListener, kept so it can be removed again;
     * null when none is registered or after detach.
     */
    private var onSliderChangeListener: Slider.OnChangeListener? = null

    /**
     * Setting null only calls gone() on the icon view without clearing its drawable, so the getter
     * still returns whatever drawable was last set.
     */
    var leadingIcon: Drawable?
        set(value) {
            if (value != null) {
                binding.leadingIcon.setImageDrawable(value)
                binding.leadingIcon.visible()
            } else {
                binding.leadingIcon.gone()
            }
        }
        get() = binding.leadingIcon.drawable

    var stepSize: Float
        set(value) {
            binding.slider.stepSize = value
        }
        get() = binding.slider.stepSize

    var title: String
        set(value) {
            binding.title.text = value
        }
        get() = binding.title.text.toString()

    var value: Float
        set(value) {
            binding.slider.value = value
            // The content description mirrors the number set here, so 0.5f becomes "0.5"; dragging
            // the slider does not update it.
            binding.slider.contentDescription = value.toString()
        }
        get() = binding.slider.value

    var valueFrom: Float
        set(value) {
            binding.slider.valueFrom = value
        }
        get() = binding.slider.valueFrom

    var valueTo: Float
        set(value) {
            binding.slider.valueTo = value
        }
        get() = binding.slider.valueTo

    init {
        // Without attributes the slider keeps its own defaults and the icon view keeps its layout
        // visibility.
        attrs?.let {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.M3SliderPreference)

            binding.title.text = attributes.getText(6)
            binding.slider.valueFrom = attributes.getFloat(2, 0f)
            binding.slider.valueTo = attributes.getFloat(3, 1f)
            binding.slider.stepSize = attributes.getFloat(1, 1f)
            // The value is applied after the range and step read just above, so it is judged
            // against those rather than the slider's earlier bounds; with no attributes given, the
            // range is 0 to 1 with step 1 and value 0.
            binding.slider.value = attributes.getFloat(0, 0f)
            binding.slider.isTickVisible = attributes.getBoolean(5, false)

            val drawable = attributes.getDrawable(4)
            if (drawable != null) {
                binding.leadingIcon.setImageDrawable(drawable)
                binding.leadingIcon.visible()
            } else {
                binding.leadingIcon.gone()
            }

            // The typed array is recycled only after every attribute has been read from it.
            attributes.recycle()
        }

        val sysPaddingTop = dimenResToPx(R.dimen.m3_sys_item_padding_vertical)
        val keyPaddingBottom = dimenResToPx(R.dimen.margin_1x)
        // Keeps the current start and end padding and replaces top and bottom; roundToInt turns
        // fractional pixels into whole ones, so 12.6 becomes 13.
        setPadding(paddingStart, sysPaddingTop.roundToInt(), paddingEnd, keyPaddingBottom.roundToInt())

        binding.slider.isFocusable = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Removing the listener on detach stops the slider from holding the caller's listener
        // after the row leaves the window; it is not re-added on reattach.
        onSliderChangeListener?.let {
            binding.slider.removeOnChangeListener(it)
            onSliderChangeListener = null
        }
    }

    fun setLabelFormatter(formatter: LabelFormatter) {
        binding.slider.setLabelFormatter(formatter)
    }

    fun setOnChangeListener(listener: Slider.OnChangeListener) {
        // Only the previously stored listener is removed, so repeated calls leave exactly one
        // listener from this method on the slider.
        onSliderChangeListener?.let {
            binding.slider.removeOnChangeListener(it)
        }

        onSliderChangeListener = listener
        binding.slider.addOnChangeListener(listener)
    }
}
