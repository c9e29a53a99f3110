/*
 * Watches the helper's fade-in animator and clears the helper's stored animation once it ends;
 * start, cancel and repeat do nothing.
 */
package com.daltanor.bianca.ui.landing

import android.animation.Animator

class WallpaperBackgroundHelperFadeInListener(private val helper: WallpaperBackgroundHelper) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        // empty
    }

    override fun onAnimationEnd(animation: Animator) {
        // Android calls onAnimationEnd after onAnimationCancel too, so a cancelled fade also
        // clears this field.
        helper._animation = null
    }

    override fun onAnimationCancel(animation: Animator) {
        // empty
    }

    override fun onAnimationRepeat(animation: Animator) {
        // empty
    }
}
