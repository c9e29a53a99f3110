/*
 * Carries the video id and playback second when fullscreen is entered or exited.
 */
package com.daltanor.bianca.manager.youtube.ui

sealed class FullscreenEvent(val videoId: String, val second: Float) {
    class Enter(videoId: String, second: Float) : FullscreenEvent(videoId, second)
    class Exit(videoId: String, second: Float) : FullscreenEvent(videoId, second)
}
