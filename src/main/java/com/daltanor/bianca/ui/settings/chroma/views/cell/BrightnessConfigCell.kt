/*
 * Shows one brightness level as a percentage label and a seek bar whose progress is the level's
 * ordinal, and reports level changes to a single listener. A caller registers the listener with
 * setOnBrightnessChangeListener and pushes levels with setLevel. The seek bar's own change
 * callback is attached only inside setLevel, so drags are reported only after setLevel has run at
 * least once. enableComponents dims and locks the controls without changing the level.
 */
package com.daltanor.bianca.ui.settings.chroma.views.cell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.databinding.CellBrightnessConfigBinding
import com.daltanor.bianca.model.chroma.ChromaBrightnessLevel

class BrightnessConfigCell @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = CellBrightnessConfigBinding.inflate(LayoutInflater.from(context), this, true)

    private var brightnessChangeListener: ((ChromaBrightnessLevel) -> Unit)? = null

    val rootView: ConstraintLayout
        get() = binding.brightnessConfigCellContentView

    val titleTextView: TextView
        get() = binding.titleTextView

    val valueTextView: TextView
        get() = binding.valueTextView

    val brightnessSeekBar: AppCompatSeekBar
        get() = binding.brightnessSeekBar

    fun setLevel(newLevel: ChromaBrightnessLevel, fromUser: Boolean) {
        binding.valueTextView.text = R.string.progress_percentage.getStringExt(newLevel.percentage)
        // Progress is the enum ordinal, so the seek bar and ChromaBrightnessLevel.values() share
        // one index; for example, the third level sets progress 2.
        binding.brightnessSeekBar.progress = newLevel.ordinal

        // Callers pass fromUser as false so a caller-driven update does not echo back to the
        // listener.
        if (fromUser) {
            brightnessChangeListener?.invoke(newLevel)
        }

        // The seek bar listener is replaced on every call, and only touch-driven changes are
        // forwarded, mapping progress back to the level at that ordinal.
        binding.brightnessSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    brightnessChangeListener?.invoke(ChromaBrightnessLevel.values()[progress])
                }
            }
            override fun onStartTrackingTouch(seek: SeekBar) {
                // DO NOTHING
            }
            override fun onStopTrackingTouch(seek: SeekBar) {
                // DO NOTHING
            }
        })
    }

    fun enableComponents(isEnable: Boolean) {
        if (isEnable) {
            binding.valueTextView.alpha = 1f
            binding.titleTextView.alpha = 1f
            binding.brightnessSeekBar.alpha = 1f
        } else {
            // The disabled state is shown by dimming all three views to 60 percent opacity.
            binding.valueTextView.alpha = 0.6f
            binding.titleTextView.alpha = 0.6f
            binding.brightnessSeekBar.alpha = 0.6f
        }

        // Clickable and enabled follow the same flag, so a dimmed seek bar also ignores input.
        binding.brightnessSeekBar.apply {
            isClickable = isEnable
            isEnabled = isEnable
        }
    }

    fun setOnBrightnessChangeListener(listener: (ChromaBrightnessLevel) -> Unit) {
        brightnessChangeListener = listener
    }
}
