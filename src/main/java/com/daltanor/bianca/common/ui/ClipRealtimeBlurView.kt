/*
 * Wraps the realtime blur view so the blurred area is clipped to its background's outline. On low
 * tier devices, unless the layout opts out, it turns the blur off and shows a fallback drawable or
 * color instead. The init block reads the opt-out flag and then runs the low tier path.
 * setEffectEnabled turns blur back on with either a given radius or the layout's declared radius,
 * which is read again from the stored attrs on every call.
 */
package com.daltanor.bianca.common.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewOutlineProvider
import com.github.mmin18.widget.RealtimeBlurView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.isLowTierDevice
import kotlin.math.max

class ClipRealtimeBlurView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
) : RealtimeBlurView(context, attrs) {

    init {
        // The clip follows the background's outline, so a rounded background also rounds the
        // blurred area.
        clipToOutline = true
        outlineProvider = ViewOutlineProvider.BACKGROUND

        val a = context.obtainStyledAttributes(attrs, R.styleable.ClipRealtimeBlurView)
        // index 0: whether low tier devices keep the blur effect
        val ignoreLowRamDevice = a.getBoolean(0, false)
        a.recycle()

        if (!ignoreLowRamDevice && context.isLowTierDevice()) {
            adjustForLowRamDevice(attrs)
        }
    }

    private fun adjustForLowRamDevice(attrs: AttributeSet? = null) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ClipRealtimeBlurView)
        setEffectEnabled(false)
        // index 1: fallback drawable, index 2: fallback color
        val backgroundDrawable = a.getDrawable(1)
        if (backgroundDrawable != null) {
            background = backgroundDrawable
        } else {
            // A color of 0 counts as unset, so a fully transparent fallback is never applied and
            // the view keeps whatever background it already had.
            val backgroundColor = a.getColor(2, 0)
            if (backgroundColor != 0) {
                setBackgroundColor(backgroundColor)
            }
        }
        a.recycle()
    }

    private fun adjustForPerformance(attrs: AttributeSet? = null) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RealtimeBlurView)
        setBlurRadius(max(getAttrBlurRadiusPx() * 0.5f, 5f))
        setDownsampleFactor(1 + a.getFloat(1, 4f))
        a.recycle()
    }

    private fun getAttrBlurRadiusPx(): Float {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RealtimeBlurView)
        val result = a.getDimension(
            0,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5f,
                context.resources.displayMetrics,
            ),
        )
        a.recycle()
        return result
    }

    fun setEffectEnabled(enabled: Boolean, blurRadiusPx: Float? = null) {
        // A disabled effect is simply a radius of 0. When no radius is passed, the layout's blur
        // radius is used, defaulting to 5dp.
        setBlurRadius(if (enabled) blurRadiusPx ?: getAttrBlurRadiusPx() else 0f)
    }
}
