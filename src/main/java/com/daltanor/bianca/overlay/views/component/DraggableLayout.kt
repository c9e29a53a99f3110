package com.daltanor.bianca.overlay.views.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.widget.FrameLayout

import com.daltanor.bianca.overlay.OverlayEvents
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlin.math.abs

/**
 * A virtual control on the mapping screen. In edit mode it can be dragged and is selected by a
 * tap (one control at a time: selecting posts [OverlayEvents.ButtonDeSelect] to the others).
 */
abstract class DraggableLayout(context: Context) : FrameLayout(context) {
    abstract val type: String
    abstract val keyCode: Int

    private var draggable = false
    private var selectedState = false
    private var downRawX = 0f
    private var downRawY = 0f
    private var startX = 0f
    private var startY = 0f

    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tolerance = dpPx(8)

    init {
        setWillNotDraw(false)
    }

    fun setDraggable(draggable: Boolean) {
        this.draggable = draggable
        if (!draggable) deselect()
    }

    fun isDraggable() = draggable

    fun isViewSelected(): Boolean = selectedState

    fun select() {
        EventBus.getDefault().post(OverlayEvents.ButtonDeSelect)
        selectedState = true
        invalidate()
    }

    fun deselect() {
        selectedState = false
        invalidate()
    }

    @Subscribe
    fun onEvent(event: OverlayEvents.ButtonDeSelect) = deselect()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /** Handles a press in edit mode; true when the touch was taken as a resize instead of a move. */
    protected open fun onEditTouch(event: MotionEvent): Boolean = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!draggable) return false
        if (onEditTouch(event)) return true
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                startX = x
                startY = y
            }
            MotionEvent.ACTION_MOVE -> {
                val parentWidth = (parent as? android.view.View)?.width ?: Int.MAX_VALUE
                val parentHeight = (parent as? android.view.View)?.height ?: Int.MAX_VALUE
                x = (startX + event.rawX - downRawX).coerceIn(0f, (parentWidth - width).toFloat().coerceAtLeast(0f))
                y = (startY + event.rawY - downRawY).coerceIn(0f, (parentHeight - height).toFloat().coerceAtLeast(0f))
            }
            MotionEvent.ACTION_UP -> {
                if (abs(event.rawX - downRawX) < tolerance && abs(event.rawY - downRawY) < tolerance) {
                    performClick()
                    select()
                }
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    /** The control's disc with its label; the selected control is outlined. */
    protected fun drawDisc(canvas: Canvas, label: String) {
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        paint.style = Paint.Style.FILL
        paint.color = Color.argb(140, 40, 40, 40)
        canvas.drawOval(rect, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = dpPx(2).toFloat()
        paint.color = if (selectedState) Color.rgb(68, 214, 44) else Color.argb(200, 255, 255, 255)
        rect.inset(paint.strokeWidth, paint.strokeWidth)
        canvas.drawOval(rect, paint)
        if (label.isNotEmpty()) {
            paint.style = Paint.Style.FILL
            paint.color = Color.WHITE
            paint.textAlign = Paint.Align.CENTER
            paint.textSize = (minOf(width, height) / 4f).coerceAtLeast(dpPx(8).toFloat())
            canvas.drawText(label, width / 2f, height / 2f - (paint.descent() + paint.ascent()) / 2, paint)
        }
    }
}

/** A [DraggableLayout] that can also be resized in edit mode by dragging its lower-right corner. */
abstract class DraggableAndResizableLayout(context: Context) : DraggableLayout(context) {
    private var resizing = false
    private var startWidth = 0
    private var startHeight = 0
    private var downX = 0f
    private var downY = 0f
    private val handleSize = dpPx(24)
    private val minSize = dpPx(40)

    fun setDragAndResizeable(enabled: Boolean) = setDraggable(enabled)

    override fun onEditTouch(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                resizing = event.x > width - handleSize && event.y > height - handleSize
                startWidth = width
                startHeight = height
                downX = event.rawX
                downY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> if (resizing) {
                val size = maxOf(startWidth + (event.rawX - downX).toInt(), startHeight + (event.rawY - downY).toInt(), minSize)
                layoutParams = layoutParams.apply {
                    width = size
                    height = size
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (resizing) {
                resizing = false
                return true
            }
        }
        return resizing
    }
}
