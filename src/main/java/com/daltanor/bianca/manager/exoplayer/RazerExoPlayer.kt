/*
 * Drives an ExoPlayer instance through ExoPlayerInterface, turning start times, volume percentages
 * and rates into player calls. The player is built lazily from the given context, and every method
 * uses that one instance. Only one callback is kept at a time: addListener stores it and registers
 * the inner listener, which turns player state changes and errors into calls on that callback.
 * mute and unMute share lastVolume so the earlier level can be put back.
 */
package com.daltanor.bianca.manager.exoplayer

import android.content.Context
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.daltanor.bianca.manager.exoplayer.listeners.RazerExoPlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import timber.log.Timber

class RazerExoPlayer(context: Context): ExoPlayerInterface {

    private val player by lazy {
        SimpleExoPlayer.Builder(context).build()
    }

    fun getPlayer(): Player {
        return player
    }

    private val exoPlayerListener: ExoPlayerListener by lazy {
        ExoPlayerListener()
    }

    private var listenerCB: RazerExoPlayerListener? = null
    /**
     * Holds the level saved by mute for unMute to restore. It starts at 0.
     */
    private var lastVolume = 0f

    override fun loadVideo(videoURI: String, startSeconds: Float, quality: PlayerConstants.PlaybackQuality)
    {
        val mediaItem = MediaItem.fromUri(videoURI)
        // The start time is passed in milliseconds, so 2.5 s becomes 2500.
        player.setMediaItem(mediaItem, (startSeconds * 1000).toLong())
        player.prepare()
        // Loops the item back to its start each time it ends.
        player.repeatMode = Player.REPEAT_MODE_ALL
    }

    override fun cueVideo(videoId: String, startSeconds: Float) {
    }

    override fun pause() {
        player.playWhenReady = false
    }

    override fun play() {
        // Before playback starts, tells the callback whether the player counts as muted, meaning
        // its volume is exactly 0.
        listenerCB?.onCheckedMuteSetting(this, player.volume == 0f)
        player.playWhenReady = true
    }

    override fun unMute() {
        if(player.volume == 0f){
            player.volume = lastVolume
        }
    }

    override fun mute() {
        lastVolume = player.volume
        player.volume = 0f
    }

    override fun setVolume(volumePercent: Int) {
        // Maps 0–100 onto the player's 0.0–1.0 scale, so 50 becomes 0.5.
        player.volume = volumePercent/100f
    }

    override fun seekTo(time: Float) {
        player.seekTo(time.toLong())
    }

    override fun setPlaybackRate(playbackRate: Float) {
        player.playbackParameters = PlaybackParameters(playbackRate)
    }

    override fun addListener(listener: RazerExoPlayerListener): Boolean {
        listenerCB = listener
        player.addListener(exoPlayerListener)
        return true
    }

    override fun removeListener(listener: RazerExoPlayerListener): Boolean {
        // Clears the single stored callback, whichever listener is passed in.
        listenerCB = null
        player.removeListener(exoPlayerListener)
        return true
    }

    fun release(){
        player.release()
    }

    fun stop(){
        player.stop()
    }

    /**
     * Declared inner so it can read listenerCB and player from the enclosing instance.
     */
    inner class ExoPlayerListener : Player.Listener {

        override fun onPlaybackStateChanged(playbackState: Int) {
            Timber.d("onPlaybackStateChanged state: $playbackState")

            when (playbackState) {
                Player.STATE_IDLE -> {
                    listenerCB?.onStateChange(player, PlayerConstants.PlayerState.UNSTARTED)
                }
                // The ready state goes to onReady rather than onStateChange.
                Player.STATE_READY -> listenerCB?.onReady(player)
                Player.STATE_BUFFERING -> {
                    listenerCB?.onStateChange(player, PlayerConstants.PlayerState.BUFFERING)
                }
                Player.STATE_ENDED -> {
                    listenerCB?.onStateChange(player, PlayerConstants.PlayerState.ENDED)
                }
                else -> {
                    Timber.e("unknown state: $playbackState")
                }
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            Timber.e("Player error: ${error.message}")
            // Every player error is reported as UNKNOWN, and its message only reaches the log.
            listenerCB?.onError(player, PlayerConstants.PlayerError.UNKNOWN)
        }
    }
}
