/*
 * Two-button alert whose right button calls clickOK on the registered EventListener and then hides
 * the dialog, while the left button only hides it. Hiding uses GONE, so the dialog takes no layout
 * space. show makes it visible again without resetting any content.
 */
package com.daltanor.bianca.overlay.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.daltanor.bianca.databinding.OverlayDialogAlertBinding

class DialogAlertView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private var eventListener: EventListener? = null
    private lateinit var binding: OverlayDialogAlertBinding

    init {
        initViews(context)
    }

    interface EventListener {
        fun clickOK()
    }

    private fun initViews(context: Context) {
        binding = OverlayDialogAlertBinding.inflate(LayoutInflater.from(context), this, true)

        binding.btnRight.setOnClickListener {
            // The listener runs before hiding, and with no listener set the right button acts like
            // the left.
            eventListener?.clickOK()
            hide()
        }

        binding.btnLeft.setOnClickListener {
            hide()
        }
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    fun registerEventListener(listener: EventListener) {
        eventListener = listener
    }
}
