/*
 * Passes a controller's connection change to the manager, ignoring controllers that lack haptic
 * support.
 */
package com.daltanor.bianca.manager

import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.HapticSupported

suspend fun handleControllerConnectStateChanged(
    controllerDevice: ControllerDevice,
    isConnected: Boolean,
    manager: AudioHapticsManager
) {
    if (controllerDevice is HapticSupported) {
        if (isConnected) {
            manager.addHapticAudioDevice(controllerDevice)
        } else {
            // Disconnection takes the delayed removal path instead of removing the device at once.
            manager.removeDisconnectedDevicesDelayed(controllerDevice)
        }
    }
}
