/*
 * Turns raw button notifications into controller actions and remembers the last stored event. An
 * id 50 event with action 1 followed later by an id 0 event is reported as a Nexus short press.
 */
package com.daltanor.bianca.model.device.impl

import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.device.interfaces.RazerButtonSupported

class RazerButtonForDeniseImpl constructor(
    val usbDeviceManager: BaseDeviceManager
) : RazerButtonSupported {
    /**
     * Starts with id 0, so an id 0 event arriving before any id 50 press gives NoAction.
     */
    private var prevButtonEvent = UsbDeviceEvent.NotifyEvent.Info.ButtonEvent(0, 0)
    override fun processButtonEventAndGetAction(event: UsbDeviceEvent.NotifyEvent.Info.ButtonEvent): RazerButtonSupported.ButtonEventAction =
        when (event.id) {
            1 -> RazerButtonSupported.ButtonEventAction.SetLockController
            43 -> when (event.action) {
                1 -> RazerButtonSupported.ButtonEventAction.ShareButtonShortPressed
                2 -> RazerButtonSupported.ButtonEventAction.ShareButtonLongPressed
                else -> RazerButtonSupported.ButtonEventAction.NoAction
            }

            // Only action 1 is stored; other id 50 actions leave the previous event unchanged.
            50 -> if (event.action == 1) {
                prevButtonEvent = event
                RazerButtonSupported.ButtonEventAction.NoAction
            } else {
                RazerButtonSupported.ButtonEventAction.NoAction
            }
            else -> if (prevButtonEvent.id == 50 && event.id == 0) {//50 -> 0
                prevButtonEvent = event
                RazerButtonSupported.ButtonEventAction.NexusButtonShortPressed
            } else {
                prevButtonEvent = event
                RazerButtonSupported.ButtonEventAction.NoAction
            }
        }

}
