/*
 * Events fed into the flow: a wrapped controller input, a change in RazerIdStatus, or a detected
 * permission grant.
 */
package com.daltanor.bianca.ui.oobe

import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.model.enums.ControllerInput

sealed class OobeUserInput {
    class OobeUserControllerInput(val controllerInput: ControllerInput) : OobeUserInput() {
        override fun toString() = "OobeUserControllerInput($controllerInput)"
    }

    class RazerIdStatusChanged(val razerIdStatus: RazerIdStatus) : OobeUserInput()

    object PermissionGrantDetected : OobeUserInput()
}
