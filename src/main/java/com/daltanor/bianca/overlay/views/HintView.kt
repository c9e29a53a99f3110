/*
 * A hint bubble with a text and a close button, set up to sit in its own overlay window. Pressing
 * close empties the view and then notifies the single registered EventListener, which the owner
 * uses to take the window away. setEventListener replaces any earlier listener.
 */
package com.daltanor.bianca.overlay.views

import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import android.view.WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
import android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
import android.widget.FrameLayout
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dpFromIdRes
import com.daltanor.bianca.databinding.OverlayHintBinding

class HintView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Although the binding is lazy, it is inflated during construction, because
     * registerKeyClickListener reads it from init.
     */
    private val binding: OverlayHintBinding by lazy {
        OverlayHintBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private var eventListener: EventListener? = null

    init {
        initViews()
    }

    private fun generateLayoutParams(): WindowManager.LayoutParams {
        return WindowManager.LayoutParams(
            WRAP_CONTENT,
            WRAP_CONTENT,
            TYPE_APPLICATION_OVERLAY,
            FLAG_WATCH_OUTSIDE_TOUCH or FLAG_LAYOUT_NO_LIMITS or FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            // With centered gravity, a negative y lifts the window above the screen center by the
            // overlay_entry_hint_position dimension.
            y = -dpFromIdRes(R.dimen.overlay_entry_hint_position)
            gravity = Gravity.CENTER
        }
    }

    private fun initViews() {
        focusable = View.NOT_FOCUSABLE
        registerKeyClickListener()
    }

    private fun registerKeyClickListener() {
        binding.close.setOnClickListener {
            // Removing the children first hides the content at once, even before the listener
            // removes the window; with no listener set, only the content goes.
            removeAllViews()
            eventListener?.onClose()
        }
    }

    fun setContent(value: String) {
        binding.content.text = value
    }

    fun setEventListener(listener: EventListener) {
        eventListener = listener
    }

    fun touchAndFocusableWindowLayoutParams(): WindowManager.LayoutParams {
        return generateLayoutParams()
    }

    interface EventListener {
        fun onClose()
    }
}
