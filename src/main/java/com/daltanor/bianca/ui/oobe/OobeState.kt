/*
 * Models each step of a sealed set of states as its own subtype, so callers can branch over all of
 * them exhaustively. Subtypes that implement HasOobeActions expose which RazerButton maps to which
 * OobeActionLabel, while the LandingPage and Finish objects carry no actions. Each intro subtype
 * passes its fixed IntroStateId and its hasNextState flag up to IntroState.
 */
package com.daltanor.bianca.ui.oobe

import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.overlay.RazerButton

sealed class OobeState {
    data class WelcomeDeviceNotAttached(val canGoBack: Boolean) : OobeState(), HasOobeActions {
        /**
         * The list is the same single A-to-Continue action whatever canGoBack holds.
         */
        override val actions: List<OobeAction> = listOf(OobeAction(RazerButton.A, OobeActionLabel.Continue))

        override fun toString() = "WelcomeDeviceNotAttached(canGoBac=$canGoBack)"
    }

    data class LegalTerms(val attachedDevice: ControllerDevice?) : OobeState(),
        HasOobeActions {
        override val actions: List<OobeAction> = listOf(OobeAction(RazerButton.A, OobeActionLabel.Accept))

        override fun toString() = "LegalTerms"
    }

    /**
     * Unlike the other subtypes, actions comes in through the constructor, so whoever builds this
     * state decides which buttons are shown.
     */
    data class PermissionSummary(
        val focus: OobeRequestFocusState,
        val permissions: List<Pair<OobePermission, OobeRequestPermissionState>>,
        val attachedDevice: ControllerDevice?,
        override val actions: List<OobeAction>
    ) : OobeState(), HasOobeActions {
        override fun toString(): String {
            // Each permission is printed as "(name,hasPermission)"
            val permissionList = permissions.map { "(${it.first.name},${it.second.hasPermission})" }
            return "PermissionSummary(focus=$focus, permissions=[$permissionList], device=$attachedDevice, actions=$actions)"
        }
    }

    object LandingPage : OobeState() {
        override fun toString() = "LandingPage"
    }

    object Finish : OobeState() {
        override fun toString() = "Finish"
    }

    /**
     * Each intro subtype overrides attachedDevice from IntroState and forwards hasNextState to it
     * unchanged.
     */
    data class RemapControls(override val attachedDevice: ControllerDevice?, val hasNextState: Boolean) :
        IntroState(IntroStateId.RemapControls, hasNextState)

    data class PressOrHoldShareButton(override val attachedDevice: ControllerDevice?, val hasNextState: Boolean) :
        IntroState(IntroStateId.PressOrHoldShareButton, hasNextState)

    data class PressNexusButton(override val attachedDevice: ControllerDevice?, val hasNextState: Boolean) :
        IntroState(IntroStateId.PressNexusButton, hasNextState)

    data class PressShareButton(override val attachedDevice: ControllerDevice?, val hasNextState: Boolean) :
        IntroState(IntroStateId.PressShareButton, hasNextState)

    data class Neuron(
        val razerIdStatus: RazerIdStatus,
        override val attachedDevice: ControllerDevice?,
        val hasNextState: Boolean
    ) :
        IntroState(IntroStateId.Neuron, hasNextState) {
        /**
         * Built anew from razerIdStatus on every read, and because it is declared in the body
         * rather than the primary constructor, it plays no part in data class equality. For
         * example, LoggedIn gives [B Back, A Done], and any other status gives [B Back, Y Done, A
         * Login].
         */
        override val actions: List<OobeAction>
            get() {
                return mutableListOf<OobeAction>().apply {
                    add(OobeAction(RazerButton.B, OobeActionLabel.Back))
                    if (razerIdStatus is RazerIdStatus.LoggedIn) {
                        add(OobeAction(RazerButton.A, OobeActionLabel.Done))
                    } else {
                        add(OobeAction(RazerButton.Y, OobeActionLabel.Done))
                        add(OobeAction(RazerButton.A, OobeActionLabel.Login))
                    }
                }
            }
    }
}
