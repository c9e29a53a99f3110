/*
 * Commands to pause, play or seek to a given second.
 */
package com.daltanor.bianca.manager.youtube.ui

sealed class VideoControlEvent {
    object Pause : VideoControlEvent()
    object Play : VideoControlEvent()
    class SeekTo(val second: Float) : VideoControlEvent()
}
