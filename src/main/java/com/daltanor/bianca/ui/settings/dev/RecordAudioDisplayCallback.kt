/*
 * Forwards virtual display pause, resume and stop events to the developer screen's audio output
 * log as fixed text lines.
 */
package com.daltanor.bianca.ui.settings.dev

import android.hardware.display.VirtualDisplay

/**
 * Holds only the tag and activity, which are passed unchanged to each log call.
 */
class RecordAudioDisplayCallback(
    private val tag: String,
    private val activity: DeveloperOptionsActivity
) : VirtualDisplay.Callback() {
    override fun onPaused() {
        DeveloperOptionsActivity.toggleRecordAudioOutputLog(tag, activity, "createVirtualDisplay onPaused")
    }

    override fun onResumed() {
        DeveloperOptionsActivity.toggleRecordAudioOutputLog(tag, activity, "createVirtualDisplay onResumed")
    }

    override fun onStopped() {
        DeveloperOptionsActivity.toggleRecordAudioOutputLog(tag, activity, "createVirtualDisplay onStopped")
    }
}
