/*
 * Shows a speed picker whose seekbar progress is the ordinal of a Speed value and reports user
 * changes through one callback. Drags arrive in the seekbar listener set up in init, which maps
 * progress back to a Speed. Changes made in code go through setSpeed, which moves the thumb and
 * calls the callback only when told the change came from the user. The bar starts at MEDIUM
 * without notifying anyone, and enableComponents dims and locks it.
 */
package com.daltanor.bianca.ui.settings.chroma.views.cell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.databinding.CellSpeedConfigBinding
import com.daltanor.bianca.model.chroma.SpeedSupported.Speed
import timber.log.Timber

class SpeedConfigCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = CellSpeedConfigBinding.inflate(LayoutInflater.from(context), this, true)

    val titleTextView get() = binding.titleTextView
    val slowTextView get() = binding.slowTextView
    val mediumTextView get() = binding.mediumTextView
    val fastTextView get() = binding.fastTextView
    val speedSeekBar get() = binding.speedSeekBar
    val contentView get() = binding.speedConfigCellContentView

    /**
     * Callback when user is updating speed via seekBar.
     * */
    private var speedChangeListener: ((Speed) -> Unit)? = null

    fun setOnSpeedChangeListener(listener: (Speed) -> Unit) {
        this.speedChangeListener = listener
    }

    fun setSpeed(speed: Speed, fromUser: Boolean) {
        // Progress uses the Speed ordinal as its index, so onProgressChanged reads the same
        // constant back. Setting progress in code reaches onProgressChanged with fromUser false,
        // so the callback is invoked here explicitly when fromUser is true.
        binding.speedSeekBar.progress = speed.ordinal
        if (fromUser) speedChangeListener?.invoke(speed)
    }

    /**
     * Only the title and seekbar are dimmed to 60%, and only the seekbar is disabled; the slow,
     * medium and fast labels keep their look.
     */
    fun enableComponents(isEnable: Boolean) {
        if (isEnable) {
            binding.titleTextView.alpha = 1f
            binding.speedSeekBar.alpha = 1f
        } else {
            binding.titleTextView.alpha = 0.6f
            binding.speedSeekBar.alpha = 0.6f
        }

        binding.speedSeekBar.let {
            it.isClickable = isEnable
            it.isEnabled = isEnable
        }
    }

    init {
        binding.speedSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seek: SeekBar?, newValue: Int, fromUser: Boolean) {
                // Anonymous classes have no simple name, so the dev tag is used as fallback
                val tag = this::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag
                // Timber.tag applies only to the next log call, so it has to come directly before
                // Timber.v.
                Timber.tag(tag)
                Timber.v("XXX speed seekbar changed (newValue = $newValue)")
                // Only user drags are reported; progress N maps to the Speed with ordinal N.
                if (fromUser) speedChangeListener?.invoke(Speed.values()[newValue])
            }

            override fun onStartTrackingTouch(seek: SeekBar) {
            }

            override fun onStopTrackingTouch(seek: SeekBar) {
            }
        })

        // No listener can be registered yet during construction, and fromUser false keeps this
        // initial MEDIUM from being reported.
        setSpeed(Speed.MEDIUM, false)
    }
}
