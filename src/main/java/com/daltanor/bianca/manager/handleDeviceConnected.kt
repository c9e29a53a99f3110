/*
 * Registers a newly connected EstherT2Device with the manager's haptic audio devices.
 */
package com.daltanor.bianca.manager

import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.model.device.wireless.EstherT2Device
import timber.log.Timber

suspend fun handleDeviceConnected(device: EstherT2Device, manager: AudioHapticsManager) {
    // Logs under the development tag before the device is added.
    Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("add $device to hapticAudioDevices")
    manager.addHapticAudioDevice(device)
}
