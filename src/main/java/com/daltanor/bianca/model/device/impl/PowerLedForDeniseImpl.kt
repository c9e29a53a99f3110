/*
 * Drives the power LED through the device manager by choosing one effect per situation. Battery
 * charging picks between two charge effects using fullCharged, screen recording uses the breath
 * effect, and screenshots use the blink effect.
 */
package com.daltanor.bianca.model.device.impl

import com.daltanor.bianca.dfu.usb.command.LedCommandProvider
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.device.interfaces.PowerLedSupported
import timber.log.Timber

class PowerLedForDeniseImpl constructor(
    val usbDeviceManager: BaseDeviceManager
) : PowerLedSupported {
    /**
     * Reads the current effect straight from the device manager; nothing is cached here.
     */
    override suspend fun getLEDEffect(): UsbDeviceEvent.LedEffect = usbDeviceManager.getLEDEffect()


    override fun setBatteryChargingEffect(on: Boolean, fullCharged: Boolean) {
        Timber.d(
            "setBatteryChargingEffect:on:${on}, fullCharged:${fullCharged}"
        )

        // on is passed through unchanged, so switching the LED off still names the charge effect
        // that matches fullCharged.
        if (fullCharged) {
            usbDeviceManager.setPowerLedEffect(on, LedCommandProvider.Effect.FULL_CHARGED)
        } else {
            usbDeviceManager.setPowerLedEffect(on, LedCommandProvider.Effect.NOT_FULL_CHARGED)
        }

    }

    override fun setScreenRecordingEffect(on: Boolean) {
        usbDeviceManager.setPowerLedEffect(on, LedCommandProvider.Effect.BREATH)
    }

    override fun setScreenShotEffect(on: Boolean) {
        usbDeviceManager.setPowerLedEffect(on, LedCommandProvider.Effect.BLINK)
    }
}
