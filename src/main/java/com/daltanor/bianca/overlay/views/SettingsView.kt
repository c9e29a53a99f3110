package com.daltanor.bianca.overlay.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.SeekBar
import com.daltanor.bianca.databinding.OverlaySettingsBinding

/**
 * Overlay settings panel: show the overlay, button opacity, reset the overlay. Changes and the
 * reset are handed to the listener; back hides the panel.
 */
class SettingsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding = OverlaySettingsBinding.inflate(LayoutInflater.from(context), this, true)

    private var eventListener: EventListener? = null

    init {
        binding.back.setOnClickListener { close() }
        binding.layoutResetOverlay.btnReset.setOnClickListener { eventListener?.onResetOverlay() }
        binding.layoutShowOverlay.swOnOff.setOnCheckedChangeListener { _, isChecked ->
            eventListener?.onShowOverlayChanged(isChecked)
        }
        binding.layoutButtonOpa.slideOpa.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) eventListener?.onButtonOpacityChanged(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    /** Shows stored values without reporting them back as changes. */
    fun setSettings(showOverlay: Boolean, buttonOpacity: Int) {
        val listener = eventListener
        eventListener = null
        binding.layoutShowOverlay.swOnOff.isChecked = showOverlay
        binding.layoutButtonOpa.slideOpa.progress = buttonOpacity
        eventListener = listener
    }

    fun close() {
        visibility = GONE
        eventListener?.onClose()
    }

    fun setEventListener(listener: EventListener) {
        eventListener = listener
    }

    interface EventListener {
        fun onShowOverlayChanged(show: Boolean)
        fun onButtonOpacityChanged(opacity: Int)
        fun onResetOverlay()
        fun onClose()
    }
}
