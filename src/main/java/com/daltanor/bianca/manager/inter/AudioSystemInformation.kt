/*
 * Exposes the current audio output route and the music-stream volume, both as a percentage and as
 * the stream maximum.
 */
package com.daltanor.bianca.manager.inter

interface AudioSystemInformation {
    enum class AudioOutputDevice {
        BLUETOOTH,
        WIRED_HEADSET,
        OTHER
    }

    fun getAudioOutputDevice(): AudioOutputDevice
    fun getMediaVolumePercentage(): Int
    fun getStreamMaxMusicVolume(): Int
}
