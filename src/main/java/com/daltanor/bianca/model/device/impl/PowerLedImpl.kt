/*
 * Controls the power LED like the Denise variant, except that battery-charging effects are not
 * supported. That call only logs and leaves the LED untouched, while recording and screenshot
 * effects still go to the device manager.
 */
package com.daltanor.bianca.model.device.impl

import com.daltanor.bianca.dfu.usb.command.LedCommandProvider
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.device.interfaces.PowerLedSupported
import timber.log.Timber

class PowerLedImpl constructor(
    val usbDeviceManager: BaseDeviceManager
) : PowerLedSupported {
    override suspend fun getLEDEffect(): UsbDeviceEvent.LedEffect = usbDeviceManager.getLEDEffect()


    /**
     * Both arguments are ignored, so callers get neither an error nor an LED change.
     */
    override fun setBatteryChargingEffect(on: Boolean, fullCharged: Boolean) {
        Timber.d(
            "Unsupported operation"
        )
    }

    override fun setScreenRecordingEffect(on: Boolean) {
        usbDeviceManager.setPowerLedEffect(on, LedCommandProvider.Effect.BREATH)
    }

    override fun setScreenShotEffect(on: Boolean) {
        usbDeviceManager.setPowerLedEffect(on, LedCommandProvider.Effect.BLINK)
    }
}
