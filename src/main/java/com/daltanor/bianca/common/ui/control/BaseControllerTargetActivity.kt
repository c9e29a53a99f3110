/*
 * Activity base that passes raw key and generic motion events through a ControllerInputProcessor
 * before normal dispatch. When the processor reports an event as handled, dispatch returns true
 * and skips the platform path; anything else goes on to the superclass. Continuous input is
 * allowed only while the window has focus, and onPause ends any continuous input in progress.
 */
package com.daltanor.bianca.common.ui.control

import android.view.KeyEvent
import android.view.MotionEvent
import com.daltanor.bianca.common.ui.BaseActivity
import com.daltanor.bianca.model.enums.ControllerInput
import timber.log.Timber

abstract class BaseControllerTargetActivity : BaseActivity(), ControllerInputTarget {
    /**
     * Built with this activity as the processor's target.
     */
    open val controllerInputProcessor: ControllerInputProcessor =
        ControllerInputProcessor(this)

    override fun dispatchGenericMotionEvent(me: MotionEvent): Boolean {
        Timber.v("dispatchGenericMotionEvent: " + me)

        return if (controllerInputProcessor.handleMotionEvent(me))true
        else super.dispatchGenericMotionEvent(me)
    }

    override fun dispatchKeyEvent(ke: KeyEvent): Boolean {
        Timber.v("dispatchKeyEvent: " + ke)

        return if (controllerInputProcessor.handleKeyEvent(ke)) {
            true
        } else {
            super.dispatchKeyEvent(ke)
        }
    }

    override val canCaptureContinuousInput: Boolean
        get() = super.hasWindowFocus()

    override fun onInput(input: ControllerInput) {
    }

    override fun onPause() {
        super.onPause()
        // Called after super.onPause so continuous input stops whenever the activity pauses.
        controllerInputProcessor.endContinuousInput()
    }
}
