/*
 * Recorder contract: start, stop, two integer states, and reinitialising for haptic-capable
 * devices.
 */
package com.daltanor.bianca.haptic

import com.daltanor.bianca.model.device.interfaces.HapticSupported

interface IHapticAudioRecorder {

    val state: Int

    val recordingState: Int

    fun start()

    fun stop()

    fun reinit(devices: Iterable<HapticSupported>)
}
