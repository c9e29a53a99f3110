package com.daltanor.bianca.overlay.views.component

import android.content.Context
import android.graphics.Canvas
import android.view.KeyEvent


/** A virtual button: tapping the screen at its centre is what the assigned key does. */
class ButtonView(context: Context, code: Int) : DraggableLayout(context), AssignKeyCodeInterface {
    override val type: String = ViewType.Button.value

    override var keyCode: Int = code
        private set

    init {
        minimumWidth = dpPx(40)
        minimumHeight = dpPx(40)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(suggestedMinimumHeight, heightMeasureSpec),
        )
    }

    override fun getAssignedKey(): Int = keyCode

    override fun assignKey(keyCode: Int) {
        this.keyCode = keyCode
        invalidate()
    }

    override fun resetKey() = assignKey(KeyEvent.KEYCODE_UNKNOWN)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawDisc(canvas, keyLabel(keyCode))
    }
}

/** A short label for a controller key, e.g. "A" for KEYCODE_BUTTON_A; "?" when none is assigned. */
internal fun keyLabel(keyCode: Int): String = when (keyCode) {
    KeyEvent.KEYCODE_UNKNOWN -> "?"
    else -> KeyEvent.keyCodeToString(keyCode).removePrefix("KEYCODE_").removePrefix("BUTTON_").removePrefix("DPAD_")
}
