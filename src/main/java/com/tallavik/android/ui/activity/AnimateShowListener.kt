/*
 * Animation listener that sets its view to VISIBLE as the animation starts, so a show animation is
 * seen from its first frame.
 */
package com.tallavik.android.ui.activity

import android.view.View
import android.view.animation.Animation

class AnimateShowListener(private val view: View) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}
}
