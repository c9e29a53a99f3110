/*
 * A settings row view that inflates its binding into itself and exposes the inner views. User
 * changes to the switch reach the single callback set through setSwitchChangeListener, while
 * setSwitchState changes the switch from code without firing that callback, by detaching the
 * listener, setting the state and reattaching it.
 */
package com.daltanor.bianca.ui.settings.chroma.views.cell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.daltanor.bianca.databinding.CellDynamicLightingConfigBinding

class DynamicLightingConfigCell(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    private val binding: CellDynamicLightingConfigBinding =
        CellDynamicLightingConfigBinding.inflate(LayoutInflater.from(context), this, true)
    private var switchChangeListener: ((isChecked: Boolean) -> Unit)? = null

    init {
        binding.onOffSwitch.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    val backgroundLayout: FrameLayout
        get() = binding.dynamicLightingConfigCellBackground

    val guidelineBottom: View
        get() = binding.guidelineBottom

    val guidelineTop: View
        get() = binding.guidelineTop

    val onOffSwitch: SwitchCompat
        get() = binding.onOffSwitch

    val titleTextView: TextView
        get() = binding.titleTextView

    /**
     * The getter builds a new listener object on each read, but each one forwards to whatever
     * switchChangeListener holds at the time, so a callback set after init is still reached.
     */
    private val onCheckedChangeListener: CompoundButton.OnCheckedChangeListener get() =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            switchChangeListener?.invoke(isChecked)
        }

    fun setSwitchChangeListener(listener: (isChecked: Boolean) -> Unit) {
        switchChangeListener = listener
    }

    fun setSwitchState(isChecked: Boolean) {
        binding.onOffSwitch.setOnCheckedChangeListener(null)
        binding.onOffSwitch.isChecked = isChecked
        binding.onOffSwitch.setOnCheckedChangeListener(onCheckedChangeListener)
    }
}
