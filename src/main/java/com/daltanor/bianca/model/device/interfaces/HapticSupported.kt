/*
 * Haptics contract: on/off state, intensity, master volume, motor vibration invert, and feeding
 * audio samples that drive vibration. setHapticState and setHapticAudioData report through a
 * Result, and isCompatibleWith checks an AudioRecordSpec against the device.
 */
package com.daltanor.bianca.model.device.interfaces

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.haptic.AudioRecordSpec
import com.daltanor.bianca.haptic.HapticStrength
import com.daltanor.bianca.manager.UsbDeviceEvent

interface HapticSupported {
    val isHapticsOn: Boolean

    val isIntensitySupported: Boolean

    val isMasterVolumeSupported: Boolean

    fun setHapticIntensity(intensity: HapticStrength)

    fun setHapticState(isOn: Boolean): Result<Boolean>

    fun setHapticAudioData(spec: AudioRecordSpec, data: HapticsAudioData): Result<Boolean>

    val audioRecordSpec: AudioRecordSpec?

    fun isCompatibleWith(audioRecordSpec: AudioRecordSpec): Boolean

    val hasPredefinedVibrationDefinition: Boolean

    fun clearHapticsState()

    fun setMasterVolume(volume: Int)

    suspend fun isMotorVibrationInvertSupported(): Boolean

    suspend fun getMotorVibrationInvert(): UsbDeviceEvent.MotorVibrationInvert?

    fun setMotorVibrationInvert(enable: Boolean)
}
