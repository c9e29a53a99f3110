/*
 * Declares suspend getters and setters for each streaming setting, such as bitrate, video format,
 * HDR, touch input, audio output, frame pacing and display mode, plus shared defaults in the
 * companion. The mute-PC-speaker pair is derived from the audio output option rather than stored
 * on its own. A StateFlow exposes the current virtual display meta.
 */
package com.daltanor.bianca.repository.inter

import com.daltanor.bianca.model.AudioOutputDeviceOption
import com.daltanor.bianca.model.DisplayModeOption
import com.daltanor.bianca.model.FramePacingOption
import com.daltanor.bianca.model.TouchScreenControlOption
import com.daltanor.bianca.model.VideoBitrateKbpsOption
import com.daltanor.bianca.model.VideoFormat
import kotlinx.coroutines.flow.StateFlow

interface INeuronStreamSettingRepository {
    /**
     * Flow of [DisplayModeMeta] for virtual display size
     */
    val virtualDisplayMetaFlow: StateFlow<DisplayModeMeta>

    suspend fun updateNeuronSettingsDef()

    suspend fun getVideoBitrateKbps(): VideoBitrateKbpsOption
    suspend fun setVideoBitrateKbps(value: VideoBitrateKbpsOption)

    suspend fun getVideoFormat(): VideoFormat
    suspend fun setVideoFormat(value: VideoFormat)
    suspend fun isHDREnabled(): Boolean
    suspend fun setHDREnabled(value: Boolean)
    suspend fun isGameOptimizationEnabled(): Boolean
    suspend fun setGameOptimizationEnabled(value: Boolean)

    suspend fun getTouchScreenControlOption(): TouchScreenControlOption
    suspend fun setTouchScreenControlOption(value: TouchScreenControlOption)

    suspend fun getAudioOutputDeviceOption(): AudioOutputDeviceOption
    suspend fun setAudioOutputDeviceOption(value: AudioOutputDeviceOption)

    /**
     * True only for DeviceOnly; every other option, DeviceAndPc included, reads as not muted.
     */
    suspend fun isMutePcSpeakerWhileStreaming(): Boolean = getAudioOutputDeviceOption() == AudioOutputDeviceOption.DeviceOnly

    /**
     * Maps true to DeviceOnly and false to DeviceAndPc, so reading isMutePcSpeakerWhileStreaming
     * afterwards gives back the same boolean.
     */
    suspend fun setMutePcSpeakerWhileStreaming(value: Boolean) {
        val newOption = if (value)
            AudioOutputDeviceOption.DeviceOnly
        else
            AudioOutputDeviceOption.DeviceAndPc
        setAudioOutputDeviceOption(newOption)
    }

    suspend fun getFramePacingOption(): FramePacingOption
    suspend fun setFramePacingOption(value: FramePacingOption)

    /**
     * Retrieves the current display mode.
     * @return The current display mode.
     */
    suspend fun getDisplayModeOption(): DisplayModeOption
    suspend fun setDisplayModeOption(displayMode: DisplayModeOption)

    suspend fun isCropDisplaySafeArea(): Boolean

    suspend fun setCropDisplaySafeArea(value: Boolean)

    suspend fun isOnlyUseCurrentNativeRes(): Boolean

    suspend fun setOnlyUseCurrentNativeRes(value: Boolean)

    /**
     * Whether the live refresh rate is limited.
     */
    suspend fun isLimitRefreshRate(): Boolean

    suspend fun setLimitRefreshRate(value: Boolean)

    suspend fun getAutoCloseGameCountDown(): Int

    suspend fun setAutoCloseGameCountDown(seconds: Int)


    /**
     * Default values for the settings above; for example, the bitrate default is 30000 kbps, HDR
     * starts off and game optimization starts on.
     */
    companion object {
        const val DEFAULT_HDR_ENABLED = false
        val DEFAULT_VIDEO_BITRATE = VideoBitrateKbpsOption(30000)
        val DEFAULT_TOUCH_SCREEN_CTRL_OPT = TouchScreenControlOption.DirectTouch
        val DEFAULT_AUDIO_OUTPUT_DEVICE = AudioOutputDeviceOption.DeviceOnly
        val DEFAULT_FRAME_PACING_OPTION = FramePacingOption.Balanced
        const val DEFAULT_GAME_OPT_ENABLED = true
        // The display mode default comes from DisplayModeOption.default rather than a literal.
        val DEFAULT_DISPLAY_MODE_OPT = DisplayModeOption.default
    }
}
