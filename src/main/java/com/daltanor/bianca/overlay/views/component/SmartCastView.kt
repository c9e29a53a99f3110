package com.daltanor.bianca.overlay.views.component

import android.content.Context
import android.graphics.Canvas
import android.view.KeyEvent
import android.view.ViewGroup

import com.daltanor.bianca.model.database.entities.SmartCast

/**
 * A smart-cast area: while its assigned key is held, the right stick aims a touch inside the area
 * (skill casting in action games).
 */
class SmartCastView(context: Context, assocBtnId: Int) : DraggableAndResizableLayout(context), AssignKeyCodeInterface {
    override val type: String = ViewType.SmartCast.value

    override var keyCode: Int = if (assocBtnId == 0) KeyEvent.KEYCODE_UNKNOWN else assocBtnId
        private set

    /** Places the area on [parent] from a saved [smartCast], or in the middle. */
    fun setup(parent: ViewGroup, smartCast: SmartCast?) {
        val size = smartCast?.w?.takeIf { it > 0 } ?: dpPx(160)
        layoutParams = ViewGroup.LayoutParams(size, smartCast?.h?.takeIf { it > 0 } ?: size)
        if (smartCast != null) {
            x = smartCast.x
            y = smartCast.y
        } else {
            x = ((parent.width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels) - size) / 2f
            y = ((parent.height.takeIf { it > 0 } ?: resources.displayMetrics.heightPixels) - size) / 2f
        }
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
