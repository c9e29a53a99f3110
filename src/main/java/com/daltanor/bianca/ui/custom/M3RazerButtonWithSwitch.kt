/*
 * A ConstraintLayout that inflates a MaterialSwitch with a label and exposes the switch directly.
 */
package com.daltanor.bianca.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.materialswitch.MaterialSwitch
import com.daltanor.bianca.databinding.M3LayoutRazerButtonWithMaterialSwitchBinding

class M3RazerButtonWithSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val switcher: MaterialSwitch
    private val switcherText: TextView

    init {
        val binding = M3LayoutRazerButtonWithMaterialSwitchBinding
            .inflate(LayoutInflater.from(context), this)
        switcher = binding.switcher
        switcherText = binding.switcherText
    }

    /**
     * Reads and writes the label's text, so callers never touch the TextView.
     */
    var text: CharSequence
        get() = switcherText.text
        set(value) { switcherText.text = value }
}
