/*
 * Defines the player contract for playback by URI, adding a quality argument and a way to attach
 * or detach a listener.
 */
package com.daltanor.bianca.manager.exoplayer

import com.daltanor.bianca.manager.VideoPlayerInterface
import com.daltanor.bianca.manager.exoplayer.listeners.RazerExoPlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants

interface ExoPlayerInterface : VideoPlayerInterface {
    override fun loadVideo(videoId: String, startSeconds: Float) {
        // Forwards the two-argument call with UNKNOWN quality, so implementations only need to
        // write the three-argument version.
        return loadVideo(videoId, startSeconds, PlayerConstants.PlaybackQuality.UNKNOWN)

    }
    fun loadVideo(videoURI: String, startSeconds: Float, quality: PlayerConstants.PlaybackQuality)
    fun addListener(listener: RazerExoPlayerListener): Boolean
    fun removeListener(listener: RazerExoPlayerListener): Boolean
}
