/*
 * Declares reading the power LED effect and toggling its effects.
 */
package com.daltanor.bianca.model.device.interfaces

import com.daltanor.bianca.manager.UsbDeviceEvent

interface PowerLedSupported {
    /**
     * Get PowerLed Background color and effect
     **/
    suspend fun getLEDEffect(): UsbDeviceEvent.LedEffect


    fun setScreenRecordingEffect(on: Boolean)

    fun setScreenShotEffect(on: Boolean)

    /**
     * on has a default but fullCharged follows without one, so a caller that omits on must pass
     * fullCharged by name.
     */
    fun setBatteryChargingEffect(on: Boolean = true, fullCharged: Boolean)
}
