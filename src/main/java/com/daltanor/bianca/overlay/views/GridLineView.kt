/*
 * A full-size frame holds one vertical and one horizontal line that act as a crosshair; it starts
 * hidden and never takes focus. move places the vertical line at pivotX and the horizontal one at
 * pivotY, so move(200f, 300f) crosses them at (200, 300) in this view's coordinates.
 */
package com.daltanor.bianca.overlay.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.daltanor.bianca.databinding.OverlayGridLineBinding

class GridLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private lateinit var binding: OverlayGridLineBinding

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        binding = OverlayGridLineBinding.inflate(LayoutInflater.from(context), this, true)
        focusable = View.NOT_FOCUSABLE
        hide()
    }

    fun hide() {
        visibility = View.GONE
    }

    fun move(pivotX: Float, pivotY: Float) {
        with(binding) {
            lineVertical.x = pivotX
            lineVertical.y = 0F
            lineHorizental.x = 0F
            lineHorizental.y = pivotY
        }
    }

    fun show() {
        visibility = View.VISIBLE
    }

    companion object {
        const val TAG = "GridLineView"
    }
}
