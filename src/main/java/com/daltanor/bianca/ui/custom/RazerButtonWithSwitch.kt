/*
 * A compound ConstraintLayout that inflates a bound layout into itself, exposes the layout's
 * SwitchCompat and RazerButton as read-only fields, and sets a fixed background drawable.
 */
package com.daltanor.bianca.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalveza.custom.RazerButton
import com.daltanor.bianca.R
import com.daltanor.bianca.databinding.LayoutRazerButtonWithSwitchBinding

class RazerButtonWithSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int=0) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {
    val switcher: SwitchCompat
    val switcherButton: RazerButton
    init {
        // Passing this as the parent makes the inflated views children of this layout, and both
        // fields are assigned before construction ends.
        val binding = LayoutRazerButtonWithSwitchBinding.inflate(LayoutInflater.from(context), this)
        switcher = binding.switcher
        switcherButton = binding.switcherButton
        setBackgroundResource(R.drawable.bg_razer_button_with_switch)
    }
}
