/*
 * Playback contract a video player must implement: load or cue by id, play, pause, mute, volume,
 * seek and rate.
 */
package com.daltanor.bianca.manager

interface VideoPlayerInterface {
    fun loadVideo(videoId: String, startSeconds: Float)
    fun cueVideo(videoId: String, startSeconds: Float)
    fun play()
    fun pause()
    fun mute()
    fun unMute()
    fun setVolume(volumePercent: Int)
    fun seekTo(time: Float)
    fun setPlaybackRate(playbackRate: Float)

}
