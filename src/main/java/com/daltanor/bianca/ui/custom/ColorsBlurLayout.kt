/*
 * Extension helpers for animating child views and applying blur options to a ColorBlursLayout.
 * sizeAnimator and positionAnimator build animators that run from the view's size or position read
 * when the animator is built. setColorBlursWithRetries suspends, polling readiness between delays,
 * and passes the options on only once the layout is ready.
 */
package com.daltanor.bianca.ui.custom

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Path
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.SizeF
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.extension.setSizePx
import com.daltanor.bianca.common.extension.sizePx
import kotlinx.coroutines.delay
import timber.log.Timber
import kotlin.math.max
import kotlin.math.roundToInt

fun View.sizeAnimator(sizePx: SizeF): Animator = ValueAnimator.ofFloat(0f, 1f).apply {
    // The starting size is captured when the animator is built, and only the rounded change is
    // added, e.g. width 100 to 200 at fraction 0.5 gives 150.
    val initSize = this@sizeAnimator.sizePx
    addUpdateListener {
        setSizePx(
            initSize.width + ((sizePx.width - initSize.width) * it.animatedFraction).roundToInt(),
            initSize.height + ((sizePx.height - initSize.height) * it.animatedFraction).roundToInt()
        )
    }
}

fun View.positionAnimator(posPx: PointF): Animator = ObjectAnimator.ofFloat(
    this,
    View.X,
    View.Y,
    Path().apply {
        // The path runs from the current x and y to the target, and the two-property
        // ObjectAnimator moves View.X and View.Y along it together.
        moveTo(x, y)
        lineTo(posPx.x, posPx.y)
    }
)

suspend fun ColorBlursLayout.setColorBlursWithRetries(
    additionalCheckReady: () -> Boolean,
    colorBlurOptions: List<ColorBlurOption>,
    retryDelayMs: Long = 3_000,
    retryCounts: Int = 5,
) {
    // the total delay is spread evenly over the retries
    val eachRetryTimeoutMs = retryDelayMs / max(retryCounts, 1)

    fun checkReady() = additionalCheckReady() && isReadyForAnimation()

    var retry = 0
    // The loop stops as soon as both checks pass, so it waits at most retryCounts times.
    while (retry < retryCounts && !checkReady()) {
        Timber.w("setColorBlurs: ${isReadyForAnimation(true)},${visibility == View.VISIBLE},$retry,$retryCounts $sizePx")
        delay(eachRetryTimeoutMs)
        retry++
    }

    // Readiness is checked once more after the last wait, and failure throws instead of applying
    // the blurs.
    if (!checkReady()) {
        Timber.tag(BiancaDebugTree.LogTag.Vv.tag)
        Timber.v("setColorBlurs: not going to set blur")
        throw Exception("View not ready for animation")
    }
    setColorBlurs(*colorBlurOptions.toTypedArray())
}

fun Drawable.tintWithColor(color: Int): Drawable {
    DrawableCompat.setTint(this, color)
    return this
}
