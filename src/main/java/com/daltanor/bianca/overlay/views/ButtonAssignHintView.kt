/*
 * Hint panel showing a title and description set by the caller, closed by its back button. close
 * hides the view through the imported hide extension and then notifies the single EventListener.
 * This happens only while the view is visible, so a close on a panel that is already hidden
 * reports nothing.
 */
package com.daltanor.bianca.overlay.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.daltanor.bianca.databinding.OverlayButtonAssignHintBinding
import com.daltanor.bianca.overlay.extension.hide

class ButtonAssignHintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private lateinit var binding: OverlayButtonAssignHintBinding
    private var eventListener: EventListener? = null

    init {
        initViews(context)
    }

    fun close() {
        if (isVisible) {
            hide()
            eventListener?.onClose()
        }
    }

    /**
     * Only updates the text; it does not make the panel visible.
     */
    fun setContent(title: String, description: String) {
        binding.title.text = title
        binding.description.text = description
    }

    fun setEventListener(listener: EventListener) {
        eventListener = listener
    }

    private fun initViews(context: Context) {
        binding = OverlayButtonAssignHintBinding.inflate(LayoutInflater.from(context), this, true)
        binding.back.setOnClickListener { close() }
    }

    interface EventListener {
        fun onClose()
    }
}
