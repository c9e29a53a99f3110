/*
 * Displays a translucent overlay window in the bottom-start corner that flashes a haptic-strength
 * image and then removes itself. show checks the overlay permission and reuses the window held in
 * currentLayout unless that window is dismissing; otherwise it adds a new one. It then runs a
 * fade-in/fade-out animator that is stored as a tag on the image. When that animator ends without
 * being cancelled, removeViewSafely detaches the window and clears currentLayout. A show call
 * during a running flash cancels the earlier animator, so the same window stays up and the flash
 * restarts.
 */
package com.daltanor.bianca.haptic

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.ViewManager
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.fadeOnStart
import com.daltanor.bianca.common.extension.hasDrawOverlayPermission
import timber.log.Timber
import java.lang.ref.WeakReference

object HapticsIndicatorOverlay {

    /**
     * Weak so that this object never keeps a removed window's view alive. It is cleared when that
     * view is removed.
     */
    private var currentLayout: WeakReference<HapticsIndicatorView> = WeakReference(null)

    private fun createLayoutParam(gravity: Int = Gravity.BOTTOM or Gravity.START) = WindowManager.LayoutParams().apply {
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        type = getOverlayLayoutParamType()
        format = PixelFormat.TRANSLUCENT
        // The window never takes focus, and touches outside its bounds go to the windows beneath
        // it.
        flags = (
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                )
        this.gravity = gravity
    }

    /**
     * The running animator is kept as a view tag so that later calls can find and cancel it.
     */
    private fun getAnimator(view: View) = view.getTag(R.id.animator) as? Animator

    private fun setAnimator(view: View, animator: Animator) = view.setTag(R.id.animator, animator)

    private fun cancelTransitionAnimation(view: View) =
        getAnimator(view)?.cancel().also {
            view.clearAnimation()
        }

    private fun createEnterAnimator(
        view: View,
        fadeInDurationMs: Long,
        durationMs: Long,
        fadeOutDurationMs: Long,
    ): Animator {
        cancelTransitionAnimation(view)
        return AnimatorSet().apply {
            val fadeInAnimation = view.fadeOnStart(1f, 0, AccelerateInterpolator())
                .apply {
                    duration = fadeInDurationMs
                }
            val fadeOutAnimation = view.fadeOnStart(0f, 0, DecelerateInterpolator())
                .apply {
                    startDelay = durationMs
                    // Timeline: a 120 ms fade-in, then a 200 ms delay, then a fade-out over 500 +
                    // 200 = 700 ms, about 1020 ms in all.
                    duration = fadeOutDurationMs + durationMs
                }
            playSequentially(fadeInAnimation, fadeOutAnimation)
        }
    }

    private fun getWindowManager(context: Context) = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager

    fun removeViewSafely(manager: ViewManager, view: View) {
        try {
            manager.removeView(view)
            // The tracked window is forgotten only if it is this view, so a newer window stays
            // reusable.
            if (currentLayout.get() == view) {
                currentLayout = WeakReference(null)
            }
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    fun show(ctx: Context, strength: Int?) {
        try {
            // Thrown only to reach the shared catch, which logs the error and shows nothing.
            if (!ctx.hasDrawOverlayPermission()) {
                throw Exception("Missing overlay permission")
            }

            val windowManager = getWindowManager(ctx) ?: throw Exception("No windows manager?")

            // With null strength nothing is shown, so no window is added.
            if (strength == null) {
                return
            }

            val layoutToShow = currentLayout.get()?.takeUnless { it.isDismissing } ?: HapticsIndicatorView(ctx).also { newLayout ->
                windowManager.addView(
                    newLayout,
                    createLayoutParam(),
                )
                currentLayout = WeakReference(newLayout)
            }

            val image = layoutToShow.image

            // Null strength returns above, before any window is added.
            if (strength != null) {
                // Cancelling fires the old animator's doOnCancel and then its doOnEnd. Its flag
                // therefore blocks removal of the window that is now being reused.
                getAnimator(image)?.cancel()
                image.setIndicatorStrength(strength)

                val visibilityInAnimation = createEnterAnimator(
                    image,
                    fadeInDurationMs = 120,
                    durationMs = 200,
                    fadeOutDurationMs = 500,
                )
                var cancelled = false
                visibilityInAnimation.doOnCancel {
                    cancelled = true
                }
                visibilityInAnimation.doOnEnd {
                    if (!cancelled) {
                        removeViewSafely(windowManager, layoutToShow)
                    }
                }
                visibilityInAnimation.start()
                // Stored so that the next show call can cancel this animator.
                setAnimator(image, visibilityInAnimation)
            }
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }
}
