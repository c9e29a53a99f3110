package com.daltanor.bianca.model.device.interfaces

import com.daltanor.bianca.manager.UsbDeviceEvent

interface RazerButtonSupported {

    /**
     *  Maps a button event reported by the device to the action to take.
     **/
    fun processButtonEventAndGetAction(event: UsbDeviceEvent.NotifyEvent.Info.ButtonEvent): ButtonEventAction

    /**
     * Sealed, so a when over these actions is exhaustive without an else branch.
     */
    sealed class ButtonEventAction {
        /**
         * Returned for events that lead to no action.
         */
        object NoAction : ButtonEventAction()
        object NexusButtonShortPressed : ButtonEventAction()
        object ShareButtonShortPressed : ButtonEventAction()
        object ShareButtonLongPressed : ButtonEventAction()
        object SetLockController : ButtonEventAction()
    }
}
