/*
 * Supplies stereo 44100 Hz audio settings for screen-cast recording, reading
 * ScreenCastHelper.AUDIO_BUFFER_SIZE samples per read.
 */
package com.daltanor.bianca.record

import com.daltanor.bianca.haptic.AudioRecordSpec

private object ScreenCastRecordingSpec : () -> AudioRecordSpec {
  override fun invoke() = AudioRecordSpec(
    sampleRate = 44100,
    numSamplePerRead = ScreenCastHelper.AUDIO_BUFFER_SIZE,
    numChannel = 2
  )
}
