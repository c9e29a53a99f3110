/*
 * Lays a control bar over a video player and turns taps on it into caller-supplied callbacks. The
 * listener from getVideoCallback copies the player's state, video id, position and duration into
 * fields, and the click handlers read those fields to build their events. The mute setting lives
 * in SettingPref, which code outside the bar can also change, so refreshMuteIcon has to be called
 * after such a change. Until the listener has reported, fullscreen events carry an empty video id
 * and second 0, and seeks start from 0.
 */
package com.daltanor.bianca.manager.youtube.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.daltanor.bianca.databinding.ViewRazerVideoControlBarBinding
import com.daltanor.bianca.manager.VideoPlayerViewManager
import com.daltanor.bianca.model.pref.SettingPref
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener

/**
 * The video control bar laid over the YouTube and ExoPlayer views: mute, fullscreen, and, while a
 * control-bar event handler is set, play/pause and seek. Play and mute state show as the buttons'
 * selected state.
 */
class RazerControlBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding = ViewRazerVideoControlBarBinding.inflate(LayoutInflater.from(context), this, true)
    private var muteAction: ((Boolean) -> Unit)? = null
    private var fullscreenAction: ((FullscreenEvent) -> Unit)? = null
    private var isFullscreen = false
    private var eventHandler: ((VideoControlEvent) -> Unit)? = null
    private var videoId = ""
    /**
     * Second and duration are in seconds and stay 0 until the player listener reports them.
     */
    private var second = 0f
    private var duration = 0f
    private var isPlaying = false

    init {
        binding.muteButton.setOnClickListener {
            // The preference is flipped before the icon and action use it, so both get the new
            // value.
            SettingPref.videoAudioEnable = !SettingPref.videoAudioEnable
            refreshMuteIcon()
            muteAction?.invoke(SettingPref.videoAudioEnable)
        }
        binding.fullscreenButton.setOnClickListener {
            // The bar never flips isFullscreen itself, so the owner must call setFullscreenAction
            // again after switching, or the next tap repeats the same event.
            fullscreenAction?.invoke(
                if (isFullscreen) FullscreenEvent.Exit(videoId, second) else FullscreenEvent.Enter(videoId, second)
            )
        }
        binding.playOrPause.setOnClickListener {
            // isPlaying also counts buffering, so a tap while buffering sends Pause.
            eventHandler?.invoke(if (isPlaying) VideoControlEvent.Pause else VideoControlEvent.Play)
        }
        binding.jumpNext.setOnClickListener { seekBy(SEEK_STEP_SECONDS) }
        binding.jumpPrev.setOnClickListener { seekBy(-SEEK_STEP_SECONDS) }
        // With no handler, the play/pause and seek buttons stay hidden until one is set.
        setControlBarEventHandler(null)
        refreshMuteIcon()
    }

    private fun seekBy(delta: Float) {
        // A duration of 0 means it is unknown, so only the lower bound applies. For example, at
        // second 5 a back step of 10 gives 0, and with duration 60 at second 55 a forward step
        // gives 60.
        val target = (second + delta).coerceIn(0f, if (duration > 0f) duration else Float.MAX_VALUE)
        eventHandler?.invoke(VideoControlEvent.SeekTo(target))
    }

    /** The action gets true when the video audio is switched on, false when it is muted. */
    fun setMuteAction(action: (Boolean) -> Unit) {
        muteAction = action
    }

    fun setFullscreenAction(isFullscreen: Boolean, action: (FullscreenEvent) -> Unit) {
        this.isFullscreen = isFullscreen
        binding.fullscreenButton.isSelected = isFullscreen
        fullscreenAction = action
    }

    /** With a handler the play/pause and seek buttons show and report to it; null hides them. */
    fun setControlBarEventHandler(handler: ((VideoControlEvent) -> Unit)?) {
        eventHandler = handler
        binding.videoPlayController.isVisible = handler != null
        binding.playOrPause.isVisible = handler != null
        binding.jumpNext.isVisible = handler != null
        binding.jumpPrev.isVisible = handler != null
    }

    fun refreshMuteIcon() {
        binding.muteButton.isSelected = !SettingPref.videoAudioEnable
    }

    fun show() {
        isVisible = true
    }

    fun hide() {
        isVisible = false
    }

    /** The player listener that keeps this bar in step with the YouTube player. */
    fun getVideoCallback(errorListener: VideoPlayerViewManager.PlayerErrorListener? = null): YouTubePlayerListener =
        object : AbstractYouTubePlayerListener() {
            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                // Buffering is treated as playing, so the button does not flicker to paused during
                // a stall.
                isPlaying = state == PlayerConstants.PlayerState.PLAYING ||
                    state == PlayerConstants.PlayerState.BUFFERING
                binding.playOrPause.isSelected = isPlaying
            }

            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                errorListener?.onVideoPlayingError()
            }

            override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                // The label is needed because the parameter shadows the field of the same name.
                this@RazerControlBar.second = second
            }

            override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
                this@RazerControlBar.duration = duration
            }

            override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
                this@RazerControlBar.videoId = videoId
            }
        }

    private companion object {
        const val SEEK_STEP_SECONDS = 10f
    }
}
