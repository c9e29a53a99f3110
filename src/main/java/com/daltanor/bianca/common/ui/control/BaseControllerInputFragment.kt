/*
 * Default fragment-level controller target that logs each ControllerInput and allows continuous
 * input only while the host activity has window focus; a detached fragment with a null activity
 * reports false.
 */
package com.daltanor.bianca.common.ui.control

import android.util.Log
import com.daltanor.bianca.common.ui.BaseFragment
import com.daltanor.bianca.model.enums.ControllerInput

open class BaseControllerInputFragment : BaseFragment(), ControllerInputTarget {
    private val TAG: String = "ControllerInputFragment"

    override val canCaptureContinuousInput: Boolean
        get() = activity?.hasWindowFocus() == true
    override fun onInput(input: ControllerInput) {
        Log.i(TAG, input.toString())
    }
}
