/*
 * Draws a teardrop-shaped marker whose bottom tip points at a spot on the hue wheel. The marker is
 * filled with the colour it holds and outlined with a ring whose colour follows focus. When
 * thumbIsMuted is true, onDraw paints the mute drawable instead of the teardrop. The owner
 * restyles it through indicatorColor, hasFocus and thumbIsMuted, labels it with a character
 * through showPointerCount, and calls setScale when an animation changes direction so the label's
 * matrix is updated. The paints are built once in init and reused on every draw.
 */
package com.daltanor.bianca.ui.settings.chroma.views.hue

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.toColorInt
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.model.chroma.HsvColor
import com.daltanor.bianca.util.getCharForNumber
import timber.log.Timber

/**
 *  A thumb for Hue wheel
 *
 *  It has its own view state for two different mode: muted or active (for when it is storing a color value) as well as
 *  when it has focus or not (light ring outline for having focus)
 */
@SuppressLint("ViewConstructor")
class ColorHueThumb(context: Context) : View(context) {
    /**
     * A persistent transform applied only to the pointer-count label; setScale composes onto it,
     * and nothing resets it.
     */
    private val customMatrix = Matrix()
    private val shadowRadius = 10.0f
    private val strokeWidth = 8.0f
    private var fillPaint: Paint? = null
    private var strokePaint: Paint? = null
    private var shadowPaint: Paint? = null
    private var shadowOval: RectF
    private var path: Path? = null
    private var textPaint: Paint? = null
    private var adjustedOffset: Float = 0.0f
    private var pointerCount = 0
    private var showPointerCount = false
    private var muteDrawable: Drawable? = null
    private var lastAnimIsUp = false
    var thumbIsMuted = false
        set(value) {
            field = value
            if (value) invalidate()
        }

    var hasFocus = false
        set(hasFocus) {
            Timber.tag(ColorHueThumb::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
            Timber.v("chroma ColorHueThumb > hasFocus = $hasFocus")
            field = hasFocus
            // A focused thumb gets a white ring, and an unfocused one gets the default border
            // colour resource. The stroke starts out transparent in init, so no ring shows until
            // hasFocus or indicatorColor is set.
            strokePaint?.color = getStrokeColor(hasFocus)
            invalidate()
        }

    private fun getStrokeColor(hasFocus: Boolean): Int {
        return if (hasFocus)
            Color.WHITE
        else {
            ContextCompat.getColor(context, R.color.color_picker_border_default)
        }
    }

    var indicatorColor: Int?
        get() = fillPaint?.color
        set(value) {
            fillPaint?.color = value!!
            // calculateLuminance returns 0 to 1. For example, pure red gives about 0.21 and gets
            // white text, while pure yellow gives about 0.93 and gets black text.
            val luminance = ColorUtils.calculateLuminance(value!!)
            // Light fills get black text, darker fills get white text
            textPaint?.color = if (luminance <= 0.8f) Color.WHITE else Color.BLACK
            strokePaint?.color = getStrokeColor(hasFocus)
            invalidate()
        }

    lateinit var hsv: HsvColor

    init {

        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.style = Paint.Style.FILL
            it.strokeWidth = strokeWidth
            it.strokeCap = Paint.Cap.ROUND
            it.isDither = true
            it.isAntiAlias = true
            it.color = Color.RED
            // The shadow is offset 10 px below the fill and blurred 10 px.
            it.setShadowLayer(shadowRadius, 0f, shadowRadius, "#4d000000".toColorInt())
            it.alpha = 255
        }

        shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.style = Paint.Style.FILL
            it.color = "#00000000".toColorInt()
            it.setShadowLayer(1f, 0f, 2f, "#4d000000".toColorInt())
        }

        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.style = Paint.Style.STROKE
            it.strokeCap = Paint.Cap.ROUND
            it.isAntiAlias = true
            it.strokeWidth = strokeWidth
            it.color = Color.TRANSPARENT
            it.alpha = 255
        }

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.style = Paint.Style.FILL
            it.color = Color.WHITE
            it.textSize = resources.getDimension(R.dimen._20sp)
            it.typeface = Typeface.DEFAULT_BOLD
            it.textAlign = Paint.Align.CENTER
        }

        shadowOval = RectF()

        muteDrawable = ContextCompat.getDrawable(context, R.drawable.ic_chroma_thumb_mute)

        path = Path()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.save()

        if (!thumbIsMuted) {
            val width = width.toFloat()
            val height = height.toFloat()

            val halfWidth: Float = width / 2.0f
            val halfHeight: Float = height / 2.0f

            // Lifting the tip 5 px keeps it, and the 4 px half of the stroke around it, inside the
            // view's bottom edge.
            adjustedOffset = 5.0f

            // The outline starts at the bottom-centre tip and curves up the left side to the
            // oval's mid height. It then sweeps a 180-degree arc over the top from left to right
            // and curves back down to the tip. The oval reaches width/2.3 above and below
            // halfHeight - 5, which is about 15.2 px each way for a 35 px wide view.
            path!!.moveTo(halfWidth, height - adjustedOffset)
            path!!.quadTo(
                strokeWidth,
                halfHeight / 2 + (halfHeight - adjustedOffset),
                strokeWidth,
                (halfHeight - adjustedOffset)
            )
            path!!.addArc(
                strokeWidth,
                (halfHeight - adjustedOffset) - (width / 2.3f),
                width - strokeWidth,
                (halfHeight - adjustedOffset) + (width / 2.3f),
                180.0f,
                180.0f
            )
            path!!.quadTo(
                width - strokeWidth,
                (halfHeight / 2 + (halfHeight - adjustedOffset)),
                halfWidth,
                height - adjustedOffset
            )
            canvas.drawPath(path!!, fillPaint!!)
            // The stroke is drawn after the fill so the ring stays on top of the colour.
            canvas.drawPath(path!!, strokePaint!!)

            if (showPointerCount) {
                canvas.concat(customMatrix)
                // The label is centred by Align.CENTER and dropped textSize/4 below the middle; a
                // 40 px text size lands 10 px below halfHeight. Nothing is drawn when
                // getCharForNumber returns null.
                getCharForNumber(pointerCount)?.let { ch ->
                    canvas.drawText(ch, halfWidth, (textPaint!!.textSize / 4 + halfHeight), textPaint!!)
                }
            }
            // Rewinding empties the path, so the next onDraw does not add a second teardrop to it.
            path!!.rewind()
        } else {
            muteDrawable?.apply {
                // The bounds reach 12 px past each side and 20 px below the view.
                setBounds(-12, 0, width + 12, height + 20)
                draw(canvas)
            }
        }

        // Undoes the label matrix so it does not carry over into later drawing on this canvas.
        canvas.restore()
    }

    fun setScale(x: Float, y: Float, isAnimUp: Boolean) {
        Timber.tag(ColorHueThumb::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
        Timber.v("setScale lastAnimIsUp $lastAnimIsUp isAnimUp $isAnimUp")
        // Only a change of direction is acted on. Since lastAnimIsUp starts false, a first call
        // with false is ignored.
        if (lastAnimIsUp == isAnimUp) {
            return
        }

        if (showPointerCount) {
            // The translate and the scale around the centre are post-multiplied onto the existing
            // matrix, then the result is inverted in place; onDraw applies that inverse to the
            // label.
            customMatrix.postTranslate(1f, 20f)
            customMatrix.postScale(x, y, width / 2f, height / 2f)
            customMatrix.invert(customMatrix)
            postInvalidate()
        }

        // Recorded even while the label is hidden, so later direction changes are still detected.
        lastAnimIsUp = isAnimUp
    }

    fun showPointerCount(showCount: Boolean, position: Int) {
        // Stored one-based, so position 0 shows getCharForNumber(1). Nothing is invalidated here;
        // the label appears on the next redraw.
        pointerCount = (position + 1)
        showPointerCount = showCount
    }

}
