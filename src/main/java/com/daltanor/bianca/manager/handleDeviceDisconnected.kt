/*
 * Removes a disconnected EstherT2Device from the manager at once, without delay.
 */
package com.daltanor.bianca.manager

import com.daltanor.bianca.model.device.interfaces.HapticSupported
import com.daltanor.bianca.model.device.wireless.EstherT2Device
import timber.log.Timber

suspend fun handleDeviceDisconnected(device: EstherT2Device, manager: AudioHapticsManager) {
    Timber.e("remove device: $device")
    // Wraps the single device in an array because removal takes a batch.
    manager.removeHapticAudioDevices(arrayOf<HapticSupported>(device))
}
