package com.daltanor.bianca.common

import android.graphics.drawable.Drawable
import androidx.core.view.isVisible
import com.daltanor.bianca.databinding.M3ItemSettingsSliderBinding
import com.google.android.material.slider.Slider

/**
 * Shows a settings row with a slider from [valueFrom] to [valueTo] at [valueCurrent] (kept inside
 * the range and on a step). The value text and the slider's label come from [labelFormatter];
 * [listener] gets every change, user drags and programmatic ones alike (see its fromUser).
 */
fun setupSlider(
    binding: M3ItemSettingsSliderBinding,
    icon: Drawable? = null,
    description: CharSequence,
    valueFrom: Float,
    valueTo: Float,
    valueCurrent: Float,
    stepSize: Float = 1f,
    contentDescription: CharSequence? = null,
    labelFormatter: (Float) -> String = { it.toInt().toString() },
    listener: Slider.OnChangeListener,
) = with(binding) {
    root.isVisible = true
    tvTitle.text = description
    ivActionEndIcon.isVisible = icon != null
    flActionEndIcon.isVisible = icon != null
    ivActionEndIcon.setImageDrawable(icon)
    slider.clearOnChangeListeners()
    slider.valueFrom = valueFrom
    slider.valueTo = valueTo
    slider.stepSize = stepSize
    val steps = ((valueCurrent.coerceIn(valueFrom, valueTo) - valueFrom) / stepSize).let { Math.round(it) }
    slider.value = (valueFrom + steps * stepSize).coerceIn(valueFrom, valueTo)
    slider.contentDescription = contentDescription ?: description
    slider.setLabelFormatter { labelFormatter(it) }
    tvSliderValue.text = labelFormatter(slider.value)
    slider.addOnChangeListener { s, value, fromUser ->
        tvSliderValue.text = labelFormatter(value)
        listener.onValueChange(s, value, fromUser)
    }
}
