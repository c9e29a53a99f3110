/*
 * Prepares screen sharing for the ScreenRecording share type and times that step with logDuration.
 * It then starts the screen cast with the same type. The success log comes after preparation
 * returns.
 */
package com.daltanor.bianca.record

import com.daltanor.bianca.common.extension.logDuration
import timber.log.Timber

internal suspend fun ScreenCastHelper.prepareForScreenCaptureOrRecording(
    tag: String
) {
    Timber.v("$tag prepareForScreenCaptureOrRecording")
    logDuration("ScreenCastHelper", "$tag:prepareShareScreen") {
        prepareShareScreen(tag, ScreenCastHelper.ShareScreenType.ScreenRecording)
    }
    Timber.v("$tag prepareForScreenCaptureOrRecording success")
    startScreenCast(ScreenCastHelper.ShareScreenType.ScreenRecording)
}
