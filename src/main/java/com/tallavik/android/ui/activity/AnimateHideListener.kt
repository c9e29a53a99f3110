/*
 * Animation listener that sets its view to INVISIBLE when the animation ends, so the view stays
 * hidden afterwards.
 */
package com.tallavik.android.ui.activity

import android.view.View
import android.view.animation.Animation

class AnimateHideListener(private val view: View) : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation) {
        view.visibility = View.INVISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationStart(animation: Animation) {}
}
