/*
 * Drives haptics on one device model through the USB device manager, sending audio samples, on/off
 * state, intensity and master volume directly. The on/off state is never read back from the
 * device: it is the last value passed to setHapticState, kept in a volatile field, and
 * clearHapticsState only resets that field. Motor vibration inversion is reported as unsupported.
 */
package com.daltanor.bianca.model.device.impl

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.haptic.AudioRecordSpec
import com.daltanor.bianca.haptic.HapticStrength
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.device.interfaces.ConnectSupported
import com.daltanor.bianca.model.device.interfaces.HapticSupported
import com.daltanor.bianca.model.device.interfaces.HapticsAudioData
import com.daltanor.bianca.util.toByteArray
import timber.log.Timber

class HapticsForBiancaT1Impl(
    val connectSupported: ConnectSupported,
    val usbDeviceManager: BaseDeviceManager,
) : HapticSupported {
    /**
     * Volatile, so a value set on one thread is seen by isHapticsOn on another.
     */
    @Volatile
    private var lastSetHapticState = false

    override fun setHapticAudioData(spec: AudioRecordSpec, data: HapticsAudioData): Result<Boolean> {
        return try {
            // Any exception from the conversion or the manager is returned as Result.Error;
            // success always yields true.
            usbDeviceManager.setHapticAudioData(data.audioData.toByteArray(), data.blocking)
            Result.Success(true)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    override val audioRecordSpec: AudioRecordSpec = AudioRecordSpec.biancaT1RecordingSpec

    override fun isCompatibleWith(audioRecordSpec: AudioRecordSpec): Boolean {
        // Only the samples-per-read count is compared; other fields of the spec do not affect
        // compatibility.
        return audioRecordSpec.numSamplePerRead == this.audioRecordSpec.numSamplePerRead
    }

    override fun setHapticState(isOn: Boolean): Result<Boolean> {
        // Unlike setHapticAudioData, an exception here is not wrapped, and it leaves the recorded
        // state unchanged.
        usbDeviceManager.setHapticState(isOn)
        lastSetHapticState = isOn
        return Result.Success(true)
    }

    override val isIntensitySupported: Boolean = true
    override val isMasterVolumeSupported: Boolean = true

    override val hasPredefinedVibrationDefinition: Boolean = false

    override fun setHapticIntensity(intensity: HapticStrength){
        usbDeviceManager.setHapticIntensity(intensity)
    }

    override fun setMasterVolume(volume: Int){
        usbDeviceManager.setMasterVolume(volume)
    }

    override val isHapticsOn: Boolean get() = lastSetHapticState

    override fun clearHapticsState() {
        lastSetHapticState = false
    }

    override suspend fun getMotorVibrationInvert(): UsbDeviceEvent.MotorVibrationInvert {
        Timber.d("Unsupported operation")
        throw UnsupportedOperationException()
    }

    override suspend fun isMotorVibrationInvertSupported(): Boolean {
        return false
    }

    override fun setMotorVibrationInvert(enable: Boolean) {
        Timber.d("Unsupported operation")
    }
}
