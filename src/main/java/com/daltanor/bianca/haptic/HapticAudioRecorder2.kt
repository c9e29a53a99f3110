/*
 * Captures projected audio through a ShortArrayAudioRecordHelper and forwards each non-silent
 * buffer to the haptic devices supplied by DeviceProvider. reinit, first called from init with
 * getDevices(false), sizes the AudioRecord to the paired devices. It then rebuilds the container
 * and the helper together, so both lateinit fields are set before start, stop or the state getters
 * run. The helper's read callbacks drive onReadSuccessInternal, which encodes the buffer and hands
 * one shared HapticsAudioData to the compatible devices. They also drive onReadErrorInternal,
 * which reports a lost permission in place of a read failure.
 */
package com.daltanor.bianca.haptic

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioRecord
import android.media.projection.MediaProjection

import androidx.core.content.ContextCompat

import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.throttleLogAndRecordException
import com.daltanor.bianca.error.InterhapticsException
import com.daltanor.bianca.error.MissingPermissionsException
import com.daltanor.bianca.manager.setSdkLog
import com.daltanor.bianca.mediaprojection.HapticsMediaProjection
import com.daltanor.bianca.model.device.interfaces.HapticSupported
import com.daltanor.bianca.model.device.interfaces.HapticsAudioData
import com.daltanor.bianca.model.device.interfaces.InterhapticsEncoder
import com.daltanor.bianca.model.enums.PermissionType
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.util.allZeroes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking

import timber.log.Timber

class HapticAudioRecorder2(
    private val interhapticsEncoder: InterhapticsEncoder,
    private val mediaProjection: MediaProjection,
    private val deviceProvider: DeviceProvider,
    private val onReadError: (Throwable) -> Unit,
) : IHapticAudioRecorder {

    /**
     * Supplies the current haptic devices: init passes false when sizing the recorder, and audio
     * delivery passes true.
     */
    interface DeviceProvider {
        fun getDevices(checkPassThrough: Boolean): Iterable<HapticSupported>
    }

    private lateinit var helper: ShortArrayAudioRecordHelper
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private lateinit var audioRecordContainer: AudioRecordContainer

    init {
        reinit(deviceProvider.getDevices(false))
    }

    private fun createAudioRecord(audioRecordSpec: AudioRecordSpec): AudioRecordContainer {
        return AudioRecordContainer(mediaProjection, audioRecordSpec)
    }

    /**
     * Always reads the current container, so after reinit swaps it, state and recordingState
     * report the new AudioRecord.
     */
    private val audioRecord: AudioRecord
        get() = audioRecordContainer.audioRecord

    private fun onReadErrorInternal(e: Throwable) {
        // Media projection is checked before RECORD_AUDIO, so when both are lost only the
        // projection permission is reported. The original throwable is kept as the cause, and when
        // both permissions are present, e is passed through unchanged.
        val permissionError = when {
            !HapticsMediaProjection.hasMediaProjection -> {
                MissingPermissionsException(
                    setOf(PermissionType.HapticsMediaProjection),
                    "HapticsMediaProjection Permission no longer available",
                    e,
                )
            }
            ContextCompat.checkSelfPermission(
                BiancaApplication.appContext,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED -> {
                MissingPermissionsException(
                    setOf(PermissionType.RecordAudio),
                    "RecordAudio Permission no longer available",
                    e,
                )
            }
            else -> null
        }
        onReadError(permissionError ?: e)
    }

    private fun onReadSuccessInternal(
        data: ShortArray,
        length: Int,
        processInSequence: Boolean = false
    ) {
        val audioRecordSpec = audioRecordContainer.audioRecordSpec
        // Silent buffers are dropped, so devices receive nothing while the captured audio is all
        // zeroes.
        if (!data.allZeroes()) {
            val baseHapticAudioData = HapticsAudioData(data, length, 0, true)
            // The helper callback set up in reinit passes only data and length, so recorded audio
            // always takes the encoding branch below.
            if (processInSequence) {
                deviceProvider.getDevices(true).forEach { haptic ->
                    haptic.setHapticAudioData(audioRecordSpec, baseHapticAudioData)
                }
            } else {
                // Blocks the reading thread until encoding and every device update finish; the
                // async blocks run on runBlocking's own event loop on that same thread.
                runBlocking {
                    val hapticResult = with(InterhapticsException) {
                        interhapticsEncoder.encodeHaptics(
                            data,
                            length.toLong(),
                            audioRecordSpec.numChannel,
                            audioRecordSpec.sampleRate.toDouble(),
                            1.0
                        ).toInterhapticsResult("encodeHaptics", true)
                    }

                    val error = hapticResult.errorOrNull()
                    if (error != null) {
                        error.throttleLogAndRecordException()
                    }
                    // Devices learn whether encoding succeeded; a failed encode still delivers the
                    // raw buffer, and the error is only logged.
                    baseHapticAudioData.didEncodeByInterhaptics = hapticResult.isSuccess

                    deviceProvider.getDevices(true).map { haptic ->
                        async {
                            if (haptic.isCompatibleWith(audioRecordContainer.audioRecordSpec)) {
                                haptic.setHapticAudioData(audioRecordSpec, baseHapticAudioData)
                            }
                        }
                    }.awaitAll()
                }
            }
        }
    }


    override val state get() = audioRecord.state

    override val recordingState get() = audioRecord.recordingState

    override fun reinit(devices: Iterable<HapticSupported>) {
        val existing = if (::audioRecordContainer.isInitialized) audioRecordContainer else null
        val paired = devices.toList()
        // The device needing the most samples per read sets the spec, and a device without a spec
        // counts as 0. For example, specs of 256 and 512 samples pick the 512 one; an empty list
        // or a chosen device with no spec falls back to defaultSpec.
        val maxDevice =
            paired.maxByOrNull { it.audioRecordSpec?.numSamplePerRead ?: 0 }
        val newSpec = maxDevice?.audioRecordSpec ?: AudioRecordSpec.defaultSpec
        val logTag = if (paired.isEmpty()) {
            "empty"
        } else {
            devices.joinToString {
                it.javaClass.simpleName
            }
        }
        Timber.i("New AudioRecordSpec $logTag -> $newSpec")
        // An equal spec leaves the running AudioRecord untouched instead of stopping and
        // recreating it.
        if (existing?.audioRecordSpec == newSpec) {
            Timber.i("Existing audio spec already match $newSpec")
        } else {
            val continueRecording = if (existing != null) {
                // Read before stop(), which ends recording; the value decides whether capture
                // resumes on the new record.
                val isRecording =
                    existing.audioRecord.recordingState == AudioRecord.RECORDSTATE_RECORDING
                Timber.w("Stopping existing AudioRecord with ${helper.audioRecordContainer.audioRecordSpec}")
                stop()
                isRecording
            } else false
            Timber.i("Init AudioRecord with $newSpec")
            audioRecordContainer = createAudioRecord(newSpec)
            helper = ShortArrayAudioRecordHelper(
                audioRecordContainer,
                onReadSuccess = { data, length -> onReadSuccessInternal(data, length) },
                onReadError = ::onReadErrorInternal,
            )
            if (continueRecording) {
                Timber.i("init continue recording with $newSpec")
                helper.start()
            }
        }
    }

    override fun start() {
        // SDK logging is enabled only when the preference allows it; stop clears it by passing
        // null.
        if (SettingPref.isFwSdkLogEnabled) {
            setSdkLog(true)
        }
        helper.start()
    }

    override fun stop() {
        setSdkLog(null)
        helper.stop()
    }
}
