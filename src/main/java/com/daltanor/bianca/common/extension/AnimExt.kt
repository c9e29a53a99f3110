package com.daltanor.bianca.common.extension

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator

import androidx.constraintlayout.widget.Group

import com.daltanor.bianca.R

/**
 * Creates a [ValueAnimator] that fades [View] to a specified [fadeToValue] during animation start,
 * and optionally set visibility when fade ends.
 *
 * Starting alpha is set when animation starts since it can be changed while animation is pending.
 *
 * @param fadeToValue Alpha value when animation finishes (e.g. 0f)
 * @param endVisibility Optional visibility for end animation (e.g. [View.GONE])
 * @param interpolator Interpolator for the animation (default: [DecelerateInterpolator])
 */
fun View.fadeOnStart(
    fadeToValue: Float,
    endVisibility: Int? = null,
    interpolator: Interpolator = DecelerateInterpolator()
): ValueAnimator {
    // The animator runs 0 to 1 as progress, so the start alpha can be captured when the animation
    // starts rather than when it is created.
    return ValueAnimator.ofFloat(0f, 1f).apply {
        this.interpolator = interpolator
        // This is only an initial value. It is overwritten in onAnimationStart.
        var startingAlpha = alpha
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                startingAlpha = alpha
            }

            override fun onAnimationEnd(animation: Animator) { }
            override fun onAnimationCancel(animation: Animator) { }
            override fun onAnimationRepeat(animation: Animator) { }

        })
        addUpdateListener {
            // For example, start 0.4, target 0 and progress 0.5 give 0.2. A non-Float value counts
            // as progress 1 and jumps to the target.
            alpha = startingAlpha +
                    (fadeToValue - startingAlpha) * (it.animatedValue as? Float ?: 1f)
        }
        // ValueAnimator calls onAnimationEnd after onAnimationCancel, so a cancelled fade still
        // applies endVisibility.
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                if (endVisibility != null) {
                    visibility = endVisibility
                }
            }

            override fun onAnimationStart(animation: Animator) { }
            override fun onAnimationCancel(animation: Animator) { }
            override fun onAnimationRepeat(animation: Animator) { }

        })
    }
}

/**
 * Creates a [ValueAnimator] that fades [View] to a specified [fadeToValue] from [View]'s current alpha,
 * and optionally set visibility when fade ends.
 *
 * @param fadeToValue Alpha value when animation finishes (e.g. 0f)
 * @param endVisibility Optional visibility for end animation (e.g. [View.GONE])
 * @param interpolator Interpolator for the animation (default: [DecelerateInterpolator])
 */
fun View.fadeToAnimator(
    fadeToValue: Float,
    endVisibility: Int? = null,
    interpolator: Interpolator = DecelerateInterpolator()
): ValueAnimator {
    // The start alpha is fixed here at creation. Any alpha change made before start is overwritten
    // on the first frame.
    return ValueAnimator.ofFloat(alpha, fadeToValue).apply {
        this.interpolator = interpolator
        addUpdateListener {
            alpha = it.animatedValue as? Float ?: 0f
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                if (endVisibility != null) {
                    visibility = endVisibility
                }
            }

            override fun onAnimationStart(animation: Animator) { }
            override fun onAnimationCancel(animation: Animator) { }
            override fun onAnimationRepeat(animation: Animator) { }

        })
    }
}

/**
 * Creates a [ValueAnimator] that fades all views in [Group] to a specified
 * [fadeToValue] from its first reference view's alpha, and optionally set
 * visibility of [Group] when fades ends.
 *
 * @param fadeToValue Alpha value when animation finishes (e.g. 0f)
 * @param endVisibility Optional visibility for [Group] when animation ends (e.g. [View.GONE])
 */
fun Group.fadeToAnimatorForAll(
    fadeToValue: Float,
    endVisibility: Int? = null
): ValueAnimator {
    // The start value comes from the first referenced view, or from the Group's own alpha when
    // there is none. It is captured at creation.
    return ValueAnimator.ofFloat(
        getReferenceViewOrNull()?.alpha ?: alpha,
        fadeToValue
    ).apply {
        interpolator = DecelerateInterpolator()
        addUpdateListener {
            // Every referenced view gets the same alpha, so views that start at different alphas
            // jump to the shared value.
            setAlphaForAll(it.animatedValue as? Float ?: 0f)
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                if (endVisibility != null) {
                    visibility = endVisibility
                }
            }

            override fun onAnimationStart(animation: Animator) { }
            override fun onAnimationCancel(animation: Animator) { }
            override fun onAnimationRepeat(animation: Animator) { }

        })
    }
}

fun Group.getReferenceViewOrNull(index: Int = 0): View? {
    // This returns null when there are no ids, the index is out of range, the parent is not a
    // ViewGroup or the id is not found.
    val viewId = referencedIds.getOrNull(index) ?: return null
    return (parent as? ViewGroup)?.findViewById(viewId)
}

fun View.glowAnimator(
    startingAlpha: Float = 0.0f,
    repeatCount: Int = ValueAnimator.INFINITE,
    endVisibility: Int? = null,
): ValueAnimator {
    // This must run before fadeToAnimator, which reads the current alpha as its start value.
    alpha = startingAlpha
    return fadeToAnimator(1f, endVisibility).apply {
        // With REVERSE the view pulses between startingAlpha and 1. With INFINITE repeats,
        // endVisibility applies only on cancel.
        repeatMode = ValueAnimator.REVERSE
        this.repeatCount = repeatCount
    }
}

/**
 * Creates a [ValueAnimator] that scales [View] to a specified [scale] during animation start.
 *
 * Starting scale is set when animation starts since it can be changed while animation is pending.
 *
 * @param scale Final scale to scale the [View] to
 */
fun View.scaleOnStart(scale: Float) = scaleXYOnStart(scale, scale)

/**
 * Creates a [ValueAnimator] that scales [View] to a specified scale factor of [endX] for x-axis
 * and [endY] for y-axis during animation start, and optionally set visibility when scale ends.
 *
 * Starting scale is set when animation starts since it can be changed while animation is pending.
 *
 * @param endX Final scale value in the X direction
 * @param endY Final scale value in the Y direction
 * @param endVisibility Optional visibility for end animation (e.g. [View.GONE])
 * @param interpolator Interpolator for the animation (default: [DecelerateInterpolator])
 */
fun View.scaleXYOnStart(
    endX: Float,
    endY: Float,
    endVisibility: Int? = null,
    interpolator: Interpolator = DecelerateInterpolator()
): ValueAnimator {
    // These are only initial values. They are replaced in onAnimationStart.
    var startingScaleX = scaleX
    var startingScaleY = scaleY
    return ValueAnimator.ofFloat(0f, 1f).apply {
        this.interpolator = interpolator

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                startingScaleX = scaleX
                startingScaleY = scaleY
            }

            override fun onAnimationEnd(animation: Animator) { }
            override fun onAnimationCancel(animation: Animator) { }
            override fun onAnimationRepeat(animation: Animator) { }

        })
        addUpdateListener {
            val animatedProgress = it.animatedValue as? Float ?: 1f
            // For example, scale 1 to target 1.2 at progress 0.5 gives 1.1.
            scaleX = startingScaleX +
                    (endX - startingScaleX) * animatedProgress
            scaleY = startingScaleY +
                    (endY - startingScaleY) * animatedProgress
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                if (endVisibility != null) {
                    visibility = endVisibility
                }
            }

            override fun onAnimationStart(animation: Animator) { }
            override fun onAnimationCancel(animation: Animator) { }
            override fun onAnimationRepeat(animation: Animator) { }

        })
    }
}

fun Group.setAlphaForAll(alpha: Float) {
    // Ids whose views are not found, or a parent that is not a ViewGroup, are skipped silently.
    referencedIds.forEach { id ->
        (parent as? ViewGroup)?.findViewById<View>(id)?.let {
            it.alpha = alpha
        }
    }
}

fun View.startPopEffect(context: Context, durationMs: Long) {
    val animation = AnimationUtils.loadAnimation(context, R.anim.pop_effect)
    // The duration from the caller overrides the one in the animation resource.
    animation.duration = durationMs
    startAnimation(animation)
}

fun View.startPressEffect(context: Context, durationMs: Long) {
    val animation = AnimationUtils.loadAnimation(context, R.anim.press_effect)
    animation.duration = durationMs
    startAnimation(animation)
}
