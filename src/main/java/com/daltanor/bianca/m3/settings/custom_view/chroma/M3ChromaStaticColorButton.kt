/*
 * Draws a round color swatch whose look depends on the ColorConfigItem passed to setup. Fixed and
 * Choose items fill the circle with the item's hex color, other items get a gray circle with a
 * plus cut out, and with no item a green circle is drawn. setSelected records the in-use flag and
 * requests a redraw, and onDraw then picks the matching background drawable. Taps are passed on to
 * the parent view's click handling.
 */
package com.daltanor.bianca.m3.settings.custom_view.chroma

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.model.chroma.ColorConfigItem
import com.daltanor.bianca.util.ensureStartsWith
import timber.log.Timber
import kotlin.math.min

class M3ChromaStaticColorButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var rgbColor: Int = 0

    /**
     * Starts with color 0 (transparent) until setup or a draw helper assigns one; drawRgbColor
     * uses whatever color it holds.
     */
    private val paintCircle: Paint = Paint().apply {
        color = rgbColor
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    /**
     * CLEAR erases the pixels under the strokes instead of painting them, so the plus is cut out
     * of the gray circle and its color has no effect.
     */
    private val paintCross: Paint = Paint().apply {
        color = Color.TRANSPARENT
        style = Paint.Style.STROKE
        strokeWidth = 6f
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        isAntiAlias = true
    }

    private var plusButtonFillColor = Color.parseColor("#CCCCCC")

    private var isColorInUse: Boolean = false

    /**
     * Only setup assigns it; null means setup has not run.
     */
    var type: ColorConfigItem? = null
        private set

    init {
        isFocusable = true
        isClickable = true

        // clicks are forwarded to the parent view
        setOnClickListener {
            (this.parent as View).performClick()
        }
        setBackgroundResource(R.drawable.m3_bg_chroma_static_color_notinuse_selector)
    }

    private fun printLog(msg: String) {
        val message = "AAA [M3ChromaStaticColorButton] $msg"
        val args = emptyArray<Any?>()
        val tag = BiancaDebugTree.LogTag.Dev.tag
        if (args.lastOrNull() as? Throwable == null) {
            Timber.tag(tag)
            Timber.v(message, *args)
        } else {
            Timber.tag(tag)
            Timber.w(message, *args)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun setFocusToThisView() {
    }

    /**
     * Only items of the Choose kind count as editable.
     */
    fun isEditable(): Boolean {
        return type is ColorConfigItem.ColorConfigItemChoose
    }

    private fun drawDefaultCircle(
        canvas: Canvas,
        cx: Float,
        cy: Float,
        size: Float
    ) {
        paintCircle.color = Color.GREEN
        canvas.drawCircle(cx, cy, size, paintCircle)
    }

    private fun drawRgbColor(
        canvas: Canvas,
        cx: Float,
        cy: Float,
        size: Float
    ) {
        canvas.drawCircle(cx, cy, size, paintCircle)
    }

    private fun drawPlusSign(
        canvas: Canvas,
        cx: Float,
        cy: Float,
        size: Float
    ) {
        paintCircle.color = plusButtonFillColor
        canvas.drawCircle(cx, cy, size, paintCircle)

        // Each arm reaches half the radius from the center, so a radius of 26 gives a plus 26 px
        // across.
        val halfLen = size * 0.5f
        canvas.drawLine(cx - halfLen, cy, cx + halfLen, cy, paintCross)
        canvas.drawLine(cx, cy - halfLen, cx, cy + halfLen, paintCross)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val cx = width.toFloat() / 2f
        val cy = height.toFloat() / 2f

        // The radius is 65% of the smaller half-dimension: a 100 x 80 view gives min(50, 40) *
        // 0.65 = 26 px.
        val size = min(cx, cy) * 0.65f
        type?.also {
            when (it) {
                is ColorConfigItem.ColorConfigItemFixed, is ColorConfigItem.ColorConfigItemChoose -> drawRgbColor(canvas, cx, cy, size)
                else -> drawPlusSign(canvas, cx, cy, size)
            }
        } ?: drawDefaultCircle(canvas, cx, cy, size)

        // The background is set on every draw, so a change from setSelected reaches it through
        // that method's invalidate.
        if (isColorInUse) {
            setBackgroundResource(R.drawable.m3_bg_chroma_static_color_inuse_selector)
        } else {
            setBackgroundResource(R.drawable.m3_bg_chroma_static_color_notinuse_selector)
        }
    }

    /**
     * Does not call super; the flag only changes which background onDraw applies.
     */
    override fun setSelected(selected: Boolean) {
        isColorInUse = selected

        invalidate()
    }

    fun setup(type: ColorConfigItem) {
        this.type = type
        if (type !is ColorConfigItem.ColorConfigItemAdd) {
            // Color.parseColor needs the leading # for hex and throws IllegalArgumentException for
            // a string it can't parse.
            val finalHexCode = type.hexCode.ensureStartsWith("#")
            paintCircle.color = Color.parseColor(finalHexCode)
        } else {
            // An Add item is never shown as in use.
            isColorInUse = false
        }

        contentDescription = type.contentDescription

        invalidate()
    }
}
