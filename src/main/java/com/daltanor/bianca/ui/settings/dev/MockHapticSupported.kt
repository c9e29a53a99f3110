/*
 * Abstract no-op HapticSupported for developer screens. Every capability flag reports false, and
 * the setters for intensity, volume and inversion do nothing. The only mutable state is the
 * haptics-on flag, which setHapticsOn writes and isHapticsOn reads.
 */
package com.daltanor.bianca.ui.settings.dev

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.haptic.AudioRecordSpec
import com.daltanor.bianca.haptic.HapticStrength
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.device.interfaces.HapticSupported

internal abstract class MockHapticSupported : HapticSupported {
    override fun clearHapticsState() {
    }

    override val hasPredefinedVibrationDefinition = false
    override val isIntensitySupported = false
    override val isMasterVolumeSupported = false

    override suspend fun getMotorVibrationInvert(): UsbDeviceEvent.MotorVibrationInvert {
        // Always returns an event built from a single zero byte, whatever was set.
        return UsbDeviceEvent.MotorVibrationInvert(byteArrayOf(0))
    }

    override fun setHapticIntensity(intensity: HapticStrength) {
    }

    override fun setMasterVolume(volume: Int) {
    }

    /**
     * Starts false; only setHapticsOn changes it.
     */
    private var hapticsOn: Boolean = false

    /**
     * Ignores the requested isOn and returns success carrying the current flag, so for example
     * setHapticState(true) on a fresh instance yields Success(false).
     */
    override fun setHapticState(isOn: Boolean): Result<Boolean> {
        return Result.Success(isHapticsOn)
    }

    override val isHapticsOn: Boolean
        get() = hapticsOn

    fun setHapticsOn(isHapticsOn: Boolean) {
        this.hapticsOn = isHapticsOn
    }

    override val audioRecordSpec: AudioRecordSpec = AudioRecordSpec.interhapticsRecordingSpec

    override suspend fun isMotorVibrationInvertSupported() = false

    override fun setMotorVibrationInvert(enable: Boolean) {
    }
}
