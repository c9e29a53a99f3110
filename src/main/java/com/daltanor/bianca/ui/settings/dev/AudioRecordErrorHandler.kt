/*
 * Builds the audio read-error callback for the developer screen. The returned lambda logs the
 * throwable with Timber, then writes three lines in fixed order through
 * toggleRecordAudioOutputLog.
 */
package com.daltanor.bianca.ui.settings.dev

import android.media.projection.MediaProjection
import com.daltanor.bianca.common.extension.hasHapticsMediaProjection
import com.daltanor.bianca.mediaprojection.isStopped
import timber.log.Timber

/**
 * A null exception message is still logged, as an empty line.
 */
internal inline fun audioRecordErrorHandler(
    projection: MediaProjection,
    tag: String,
    activity: DeveloperOptionsActivity
) = { exception: Throwable ->
    Timber.e(exception)
    DeveloperOptionsActivity.toggleRecordAudioOutputLog(
        tag, activity,
        "onReadError: hasHapticsMediaProjection()=${hasHapticsMediaProjection()}"
    )
    DeveloperOptionsActivity.toggleRecordAudioOutputLog(
        tag, activity,
        "onReadError: hapticsMediaProjection.isStopped()=${projection.isStopped}"
    )
    DeveloperOptionsActivity.toggleRecordAudioOutputLog(tag, activity, exception.message ?: "")
}
