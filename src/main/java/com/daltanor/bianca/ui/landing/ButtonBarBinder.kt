/*
 * Applies the current button hints to the bottom bar in the fragment's binding each time it is
 * invoked. The Y button is offered only for a Razer controller, and its switch shows the hint's
 * checked value or hides when that value is null. The A and X buttons depend only on their label
 * ids.
 */
package com.daltanor.bianca.ui.landing

import androidx.constraintlayout.widget.ConstraintLayout
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.extension.visibleIfAndSetup
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.ui.landing.behavior.LandingState

internal class ButtonBarBinder(
    private val controller: ControllerDevice,
    private val fragment: M3LandingMainFragment,
    private val hints: LandingState.ButtonHints,
) : (ConstraintLayout) -> Unit {
    override fun invoke(bottomBar: ConstraintLayout) {

        if (controller is ControllerDevice.RazerDevice) {
            // A label id of zero or less is passed as a false visibility condition, meaning no
            // hint for this button.
            fragment.binding.bottomBar.btnY.visibleIfAndSetup(hints.buttonY.labelId > 0) { button -> with(button) {
                val y = fragment.getString(hints.buttonY.labelId)
                text = y
                if (hints.buttonY.checked == null) {
                    switcher.gone()
                } else {
                    switcher.visible()
                    switcher.isChecked = hints.buttonY.checked == true
                    // Snaps the switch to its new checked state without playing the transition
                    // animation.
                    switcher.jumpDrawablesToCurrentState()
                }
            } }
        } else {
            fragment.binding.bottomBar.btnY.visibleIf(false)
        }

        fragment.binding.bottomBar.btnA.visibleIfAndSetup(hints.buttonA.labelId > 0) {
            it.text = fragment.getString(hints.buttonA.labelId)
        }
        fragment.binding.bottomBar.btnX.visibleIfAndSetup(hints.buttonX.labelId > 0) {
            it.text = fragment.getString(hints.buttonX.labelId)
        }
    }
}
