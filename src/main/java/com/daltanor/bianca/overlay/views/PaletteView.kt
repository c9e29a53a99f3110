package com.daltanor.bianca.overlay.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.daltanor.bianca.databinding.OverlayPaletteBinding

/**
 * Overlay panel listing the controls that can be placed on the screen map: d-pad, key, left and
 * right joystick, smart cast. A pick is handed to the listener; close hides the panel.
 */
class PaletteView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding = OverlayPaletteBinding.inflate(LayoutInflater.from(context), this, true)

    private var eventListener: EventListener? = null

    init {
        binding.addDpad.setOnClickListener { eventListener?.onAddDpad() }
        binding.addKey.setOnClickListener { eventListener?.onAddKey() }
        binding.addLeftJoystick.setOnClickListener { eventListener?.onAddLeftJoystick() }
        binding.addRightJoystick.setOnClickListener { eventListener?.onAddRightJoystick() }
        binding.addSmartCast.setOnClickListener { eventListener?.onAddSmartCast() }
        binding.close.setOnClickListener { close() }
    }

    fun close() {
        visibility = GONE
        eventListener?.onClose()
    }

    fun setEventListener(listener: EventListener) {
        eventListener = listener
    }

    interface EventListener {
        fun onAddDpad()
        fun onAddKey()
        fun onAddLeftJoystick()
        fun onAddRightJoystick()
        fun onAddSmartCast()
        fun onClose()
    }
}
