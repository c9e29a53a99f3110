/*
 * Acts as a mock haptic device for the developer screen: it accepts any audio spec and writes
 * incoming haptic audio data to the audio output log.
 */
package com.daltanor.bianca.ui.settings.dev

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.throttle
import com.daltanor.bianca.haptic.AudioRecordSpec
import com.daltanor.bianca.model.device.interfaces.HapticsAudioData

internal class RecordAudioHapticDevice(
    private val tag: String,
    private val activity: DeveloperOptionsActivity
) : MockHapticSupported() {
    /**
     * Returns true for every spec, so no recording format is rejected here.
     */
    override fun isCompatibleWith(audioRecordSpec: AudioRecordSpec): Boolean =
        true

    override fun setHapticAudioData(
        spec: AudioRecordSpec,
        hapticsAudioData: HapticsAudioData
    ): Result<Boolean> {
        // Only the log write goes through throttle, under the key "setHapticAudioData"; the
        // Success(true) below is returned on every call.
        throttle("setHapticAudioData", 1000) {
            DeveloperOptionsActivity.toggleRecordAudioOutputLogAudioData(
                tag, activity, hapticsAudioData.audioData
            )
        }

        return Result.Success(true)
    }
}
