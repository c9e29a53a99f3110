/*
 * Maps the virtual-controller capability onto the manager's overlay calls: button and joystick
 * placement, joystick SmartCast binding, function-key event reporting and clearing the touch
 * profile. Each method forwards its arguments unchanged and returns nothing, so no outcome reaches
 * the caller.
 */
package com.daltanor.bianca.model.device.impl

import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.model.database.entities.Joystick
import com.daltanor.bianca.model.database.entities.SmartCast
import com.daltanor.bianca.model.device.interfaces.VirtualControllerSupported

class VirtualControllerImpl(val usbDeviceManager: BaseDeviceManager) :
    VirtualControllerSupported {

    /**
     * The button id, mode and X and Y coordinates are all Shorts passed through as given, with no
     * range check here.
     */
    override fun setVirtualControllerButton(
        buttonID: Short,
        buttonMode: Short,
        coordinateX: Short,
        coordinateY: Short
    ) {
        usbDeviceManager.setOverlayButtonAssignment(buttonID, buttonMode, coordinateX, coordinateY)
    }

    override fun setVirtualControllerJoystick(joystick: Joystick) {
        usbDeviceManager.setOverlayJoystickAssignment(joystick)
    }

    override fun setVirtualControllerJoystickSmartCast(smartCast: SmartCast, associatedButtonId: Int) {
        usbDeviceManager.setOverlayJoystickSmartCastAssignment(smartCast, associatedButtonId)
    }

    override fun setReportFunctionKeyEventEnabled(enabled: Boolean) {
        usbDeviceManager.setReportFunctionKeyEventEnabled(enabled)
    }

    override fun cleanTouchProfile() {
        usbDeviceManager.cleanTouchProfile()
    }
}
