/*
 * Animation listener that hides the sign-up fields of StartActivityV4 when their animation ends.
 */
package com.tallavik.android.ui.activity

import android.view.View
import android.view.animation.Animation

class SignUpSignHolderAnimationListener(private val activity: StartActivityV4) : Animation.AnimationListener {
    companion object {
        @JvmStatic
        fun hideSignUpViews(activity: StartActivityV4) {
            // Sets the field holder, the newsletter view and the forgot-password view to GONE.
            activity.editTextHolder.visibility = View.GONE
            activity.newsletter.visibility = View.GONE
            activity.forgetPass.visibility = View.GONE
        }
    }

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        // INVISIBLE keeps the holder's layout space until hideSignUpViews sets GONE 100 ms later.
        activity.editTextHolder.visibility = View.INVISIBLE
        activity.editTextHolder.postDelayed({ hideSignUpViews(activity) }, 100)
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
