/*
 * Builds and holds an AudioRecord that captures 16-bit stereo PCM at the spec's sample rate and
 * buffer size. The secondary constructor first checks the RECORD_AUDIO permission. On Android Q
 * and later it captures other apps' playback through the MediaProjection, while older versions
 * record from the default audio source instead.
 */
package com.daltanor.bianca.haptic

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.os.Build
import androidx.core.content.ContextCompat
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.extension.PlatformApiHelper
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.error.PermissionException
import timber.log.Timber

/**
 * The internal primary constructor pairs a spec with an AudioRecord that has already been built.
 */
class AudioRecordContainer internal constructor(
    val audioRecordSpec: AudioRecordSpec,
    val audioRecord: AudioRecord
) {
    constructor(mediaProjection: MediaProjection, audioRecordSpec: AudioRecordSpec) : this(
        audioRecordSpec, createAudioRecord(mediaProjection, audioRecordSpec)
    )

    companion object {
        private fun createAudioRecord(
            mediaProjection: MediaProjection, audioRecordSpec: AudioRecordSpec
        ): AudioRecord {
            // Throws PermissionException before any recorder is created when RECORD_AUDIO has not
            // been granted.
            if (ContextCompat.checkSelfPermission(
                    BiancaApplication.appContext, Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                throw PermissionException("Missing RECORD_AUDIO permission")
            }

            // The platform minimum buffer for this rate and format is only written to the log. The
            // recorder itself uses the spec's bufferSizeInBytes.
            val recommendedBufferSizeInBytes = AudioRecord.getMinBufferSize(
                audioRecordSpec.sampleRate,
                AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
            )
            Timber.v("Creating AudioRecord using $audioRecordSpec (recommendedBufferSize=$recommendedBufferSizeInBytes)")

            val audioRecord = if (isAboveOrEqual(Build.VERSION_CODES.Q)) {
                // Playback capture is limited to the game, media and unknown audio usages of the
                // projection.
                val configuration = PlatformApiHelper.createAudioCaptureBuilder(mediaProjection)
                    .let(PlatformApiHelper::addGameUsage)
                    .let(PlatformApiHelper::addMediaUsage)
                    .let(PlatformApiHelper::addUnknownUsage)
                    .build()

                val audioFormat = AudioFormat.Builder()
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(audioRecordSpec.sampleRate)
                    .setChannelMask(AudioFormat.CHANNEL_IN_STEREO).build()

                AudioRecord.Builder().setAudioFormat(audioFormat)
                    .setBufferSizeInBytes(audioRecordSpec.bufferSizeInBytes)
                    .setAudioPlaybackCaptureConfig(configuration).build()
            } else {
                // Before Q the MediaProjection is not used, so this records from the default
                // source rather than from captured playback.
                @Suppress("DEPRECATION") AudioRecord(
                    MediaRecorder.AudioSource.DEFAULT,
                    audioRecordSpec.sampleRate,
                    AudioFormat.CHANNEL_IN_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    audioRecordSpec.bufferSizeInBytes
                )
            }

            return audioRecord
        }
    }
}
