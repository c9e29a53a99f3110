package com.daltanor.bianca.model.device.interfaces

import android.hardware.usb.UsbDevice
import com.daltanor.bianca.common.extension.hasVirtualControllerAndroidSupport
import com.daltanor.bianca.model.database.entities.Joystick
import com.daltanor.bianca.model.database.entities.SmartCast

/**
 * Interface for devices that support Virtual Controller functionality for Android
 *
 * This interface defines common Virtual Controller operations like setting joysticks, buttons,
 * SmartCast and function key reporting.
 *
 */
interface VirtualControllerSupported {
    
    /**
     * Set joystick configuration for virtual controller
     *
     * @param joystick The joystick configuration
     */
    fun setVirtualControllerJoystick(joystick: Joystick)
    
    /**
     * Set SmartCast configuration for joystick buttons
     *
     * @param smartCast The SmartCast configuration
     * @param associatedButtonId The ID of the button associated with this SmartCast configuration
     */
    fun setVirtualControllerJoystickSmartCast(smartCast: SmartCast,associatedButtonId: Int)
    
    /**
     * Clean touch profile for virtual controller
     */
    fun cleanTouchProfile()
    
    /**
     * Set virtual controller button mapping
     *
     * @param buttonID The button ID to map
     * @param buttonMode The button mode
     * @param coordinateX The X coordinate
     * @param coordinateY The Y coordinate
     */
    fun setVirtualControllerButton(buttonID: Short, buttonMode: Short, coordinateX: Short, coordinateY: Short)
    
    /**
     * Enable/disable report function key event to Android
     *
     * @param enabled true to enable function key reporting, false to disable
     */
    fun setReportFunctionKeyEventEnabled(enabled: Boolean)
    
    /**
     * Check if device supports Virtual Controller firmware-level features
     *
     * @return true if device has Virtual Controller firmware support
     */
    fun hasVirtualControllerFirmwareSupport(): Boolean = true
    
    /**
     * Check if device supports Virtual Controller Android-level features
     *
     * @param usbDevice The USB device to check for VC support
     * @return true if device has Virtual Controller Android support
     */
    fun hasVirtualControllerAndroidSupport(usbDevice: UsbDevice): Boolean {
        // Firmware support defaults to true, but Android support is decided for each attached
        // UsbDevice by the extension. The two checks are independent, so a device can pass one and
        // fail the other. An implementer can override either method without affecting the other.
        return usbDevice.hasVirtualControllerAndroidSupport()
    }
}
