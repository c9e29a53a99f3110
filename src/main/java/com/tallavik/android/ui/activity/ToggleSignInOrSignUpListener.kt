/*
 * Animation listener that makes the activity's forgot-password view visible as soon as the toggle
 * animation starts. Its end and repeat callbacks do nothing.
 */
package com.tallavik.android.ui.activity

import android.view.View
import android.view.animation.Animation

class ToggleSignInOrSignUpListener(private val activity: StartActivityV4) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        activity.forgetPass.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}
}
