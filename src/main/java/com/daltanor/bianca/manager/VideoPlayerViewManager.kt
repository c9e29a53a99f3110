/*
 * Shows a game's video in one of two player views, an ExoPlayer-based view for Xbox games and a
 * YouTube player view for all others, and sends load, pause and release calls to whichever is
 * current. Each view is built lazily on first use with its own RazerControlBar, whose mute button
 * drives that player. loadVideo(game) must run first because it sets view; until then pause does
 * nothing. Playback errors go to the one registered PlayerErrorListener.
 */
package com.daltanor.bianca.manager

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.daltanor.bianca.manager.exoplayer.RazerExoPlayer
import com.daltanor.bianca.manager.exoplayer.listeners.RazerExoPlayerListener
import com.daltanor.bianca.manager.exoplayer.view.ExoPlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.daltanor.bianca.manager.youtube.player.utils.YouTubePlayerUtils
import com.daltanor.bianca.manager.youtube.player.utils.checkMute
import com.daltanor.bianca.manager.youtube.player.utils.controlBar
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.daltanor.bianca.manager.youtube.ui.RazerControlBar
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.pref.SettingPref

import com.google.android.exoplayer2.ExoPlayer

import timber.log.Timber

class VideoPlayerViewManager (
    private val context: Context
) {

    private var isXboxGame = false
    var view: View? = null
        private set

    /**
     * Holds a single listener; addPlayerErrorListener replaces any earlier one. The ExoPlayer path
     * reads this field when an error happens, but the YouTube view reads it once, when it is
     * built.
     */
    private var playerErrorListener: PlayerErrorListener? = null

    private val youTubePlayer: YouTubePlayerView by lazy {
            YouTubePlayerView(context).apply {
                val playerView = this
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                val controlBar = RazerControlBar(context).apply {
                    setMuteAction { enable ->
                        YouTubePlayerUtils.setupPlayer(playerView) { pl ->
                            if (enable) pl.unMute() else pl.mute()
                        }
                    }
                }
                // The callback receives the listener value as it is at this moment, so a listener
                // added after the YouTube view is created is not passed to it.
                initialize(controlBar.getVideoCallback(playerErrorListener))
                setCustomPlayerUi(controlBar)
            }
    }

    private val exoPlayer: ExoPlayerView by lazy {
            ExoPlayerView(context).apply {
                val playerView = this
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                var controlBar = RazerControlBar(context).apply {
                    setMuteAction { enable ->
                        if (enable) playerView.unMute() else playerView.mute()
                    }
                }
                // Forwards ExoPlayer errors to the listener and, whenever the player reports its
                // mute state, re-applies the audio preference through checkMuteSetting.
                addListener(object : RazerExoPlayerListener() {
                    override fun onError(
                        rxoPlayer: ExoPlayer,
                        error: PlayerConstants.PlayerError
                    ) {
                        super.onError(rxoPlayer, error)
                        playerErrorListener?.onVideoPlayingError()
                    }

                    override fun onCheckedMuteSetting(
                        razerExoPlayer: RazerExoPlayer,
                        isMuted: Boolean
                    ) {
                        checkMuteSetting(razerExoPlayer, isMuted)
                    }
                })
                setCustomPlayerUi(controlBar)
            }
    }

    /**
     * Brings the player's mute state in line with SettingPref.videoAudioEnable. For example, audio
     * enabled while muted unmutes, and audio disabled while unmuted mutes. When the two already
     * agree, nothing changes.
     */
    internal fun checkMuteSetting(player: VideoPlayerInterface, isMuted: Boolean) {
        if (SettingPref.videoAudioEnable && isMuted)
            player.unMute()
        else if (!SettingPref.videoAudioEnable && !isMuted)
            player.mute()
    }

    private fun setXboxGame(value: Boolean) {
        Timber.d("isXboxGame: $value")
        // Switches the current view to the matching player, creating it on first use.
        view = if (value) exoPlayer else youTubePlayer
        isXboxGame = value
    }

    fun loadVideo(game: DiscoveryGame) {
        setXboxGame(game.isXboxGame)
        loadVideo(game.video?.replace("http://", "https://"), game.videoId)
    }

    private fun loadVideo(video: String?, videoID: String?) {
        // Copies view into a local value so the type checks below can smart-cast it.
        when (val currentView = view) {
            is ExoPlayerView -> {
                exoPlayer.apply {
                    this.loadVideo(video)
                    this.controlBar?.refreshMuteIcon()
                    currentView.controlBar?.show()
                    play()
                }
            }
            is YouTubePlayerView -> {
                setupPlayer {
                    // A null or empty id skips loading, but the control bar below is still
                    // refreshed and shown.
                    if (!videoID.isNullOrEmpty()) {
                        it.checkMute()
                        it.loadVideo(videoID!!, 0f)
                    }
                }
                currentView.apply {
                    controlBar?.refreshMuteIcon()
                    controlBar?.show()
                }
            }
            else -> {
                Timber.e("loadVideo Failed view=$currentView")
            }
        }
    }

    fun addPlayerErrorListener(listener: PlayerErrorListener) {
        playerErrorListener = listener
    }

    /**
     * Open with an empty default so a caller overrides only the callback it needs.
     */
    open class PlayerErrorListener {
        open fun onVideoPlayingError() {}
    }

    fun pause() {
        // With no else branch, a null view leaves both players untouched.
        when (view) {
            is ExoPlayerView -> exoPlayer.pause()
            is YouTubePlayerView -> {
                YouTubePlayerUtils.setupPlayer(youTubePlayer) {
                    it.pause()
                }
            }
        }
    }

    /**
     * Reading both lazy properties creates any player not yet built, only to release it.
     */
    fun release() {
        youTubePlayer.release()
        exoPlayer.release()
    }

    fun setupPlayer(action: (YouTubePlayer) -> Unit) {
        YouTubePlayerUtils.setupPlayer(youTubePlayer, action)
    }
}
