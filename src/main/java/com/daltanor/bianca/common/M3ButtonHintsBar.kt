package com.daltanor.bianca.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import com.daltanor.bianca.databinding.M3ButtonHintsBarBinding

/**
 * The bar of controller button hints (A, B, X, Y) at the bottom of M3 screens. Each screen sets
 * the label, visibility and click action of the hints it uses.
 */
class M3ButtonHintsBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = M3ButtonHintsBarBinding.inflate(LayoutInflater.from(context), this)

    val buttonA: MaterialButton get() = binding.btnHintA
    val buttonB: MaterialButton get() = binding.btnHintB
    val buttonX: MaterialButton get() = binding.btnHintX
    val buttonY: MaterialButton get() = binding.btnHintY

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL or Gravity.END
    }
}
