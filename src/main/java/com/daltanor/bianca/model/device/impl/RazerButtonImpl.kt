/*
 * Maps each button notification to a controller action on its own, with no memory of earlier
 * events. Unlike the Denise variant, an id 50 event with action 1 reports the Nexus short press at
 * once.
 */
package com.daltanor.bianca.model.device.impl

import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.device.interfaces.RazerButtonSupported

class RazerButtonImpl constructor(
    val usbDeviceManager: BaseDeviceManager
) : RazerButtonSupported {
    override fun processButtonEventAndGetAction(event: UsbDeviceEvent.NotifyEvent.Info.ButtonEvent): RazerButtonSupported.ButtonEventAction =
        when (event.id) {
            1 -> RazerButtonSupported.ButtonEventAction.SetLockController
            // Only actions 1 and 2 on id 43 produce share actions; any other action value gives
            // NoAction.
            43 -> when (event.action) {
                1 -> RazerButtonSupported.ButtonEventAction.ShareButtonShortPressed
                2 -> RazerButtonSupported.ButtonEventAction.ShareButtonLongPressed
                else -> RazerButtonSupported.ButtonEventAction.NoAction
            }
            // Any other action on id 50, and any id not listed, gives NoAction.
            50 -> if (event.action == 1) {
                RazerButtonSupported.ButtonEventAction.NexusButtonShortPressed
            } else {
                RazerButtonSupported.ButtonEventAction.NoAction
            }
            else -> RazerButtonSupported.ButtonEventAction.NoAction
        }

}
