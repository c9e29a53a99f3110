/*
 * Base class for intro OOBE steps, keyed by an IntroStateId whose enum name becomes the step's
 * name.
 */
package com.daltanor.bianca.ui.oobe

import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.overlay.RazerButton

abstract class IntroState(val id: IntroStateId, hasNextState: Boolean) :
    OobeState(), HasOobeActions {
    val name: String = id.name

    abstract val attachedDevice: ControllerDevice?
    override val actions: List<OobeAction> = listOf(
        OobeAction(RazerButton.B, OobeActionLabel.Back),
        OobeAction(RazerButton.A, if (hasNextState) OobeActionLabel.Continue else OobeActionLabel.Done),
    )
}
