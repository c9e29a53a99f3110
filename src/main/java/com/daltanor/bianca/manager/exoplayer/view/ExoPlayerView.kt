/*
 * Wraps a RazerExoPlayer in a view extending the library's SixteenByNineFrameLayout, inflating
 * LayoutExoplayerBinding and attaching the wrapped player's ExoPlayer to the layout's player view
 * once a video loads. Callers add listeners, call loadVideo with a non-empty URI, drive play,
 * pause, mute and unMute, and call release at the end. The isReady flag, set by loadVideo, gates
 * play and pause, which also show or hide the video surface. An optional RazerControlBar can be
 * added as a child to serve as custom controls.
 */
package com.daltanor.bianca.manager.exoplayer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleObserver
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.databinding.LayoutExoplayerBinding
import com.daltanor.bianca.manager.exoplayer.RazerExoPlayer
import com.daltanor.bianca.manager.exoplayer.listeners.RazerExoPlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.SixteenByNineFrameLayout
import com.daltanor.bianca.manager.youtube.ui.RazerControlBar
import timber.log.Timber

class ExoPlayerView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    SixteenByNineFrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    private lateinit var binding: LayoutExoplayerBinding
    private var isReady: Boolean = false
    var controlBar: RazerControlBar? = null
        private set

    constructor(context: Context) : this(context, null)

    // Only this path inflates the layout; the three-argument constructor does not.
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0) {
        initView(context)
    }

    /**
     * Built on first access by any method that uses it, including mute or release, and then reused
     * for the view's lifetime.
     */
    private val player by lazy {
        RazerExoPlayer(context)
    }


    private fun initView(context: Context) {
        val layoutInflater = LayoutInflater.from(context)
        binding = LayoutExoplayerBinding.inflate(layoutInflater, this, true)
    }


    fun addListener(listener: RazerExoPlayerListener) {
        player.addListener(listener)
    }

    fun loadVideo(uri: String?) {
        // A null or empty URI returns before isReady is set, so play and pause stay no-ops until a
        // load succeeds.
        if (uri.isNullOrEmpty()) return
        player.loadVideo(uri, 0f, PlayerConstants.PlaybackQuality.UNKNOWN)
        binding.exoPlayerView.apply {
            this.player = this@ExoPlayerView.player.getPlayer()
            controllerAutoShow = false
            useController = false
            isReady = true
        }
    }


    fun mute() {
        return player.mute()
    }

    fun pause() {
        if (!isReady) return
        player.pause()
        binding.exoPlayerView.videoSurfaceView?.let {
            it.gone()
        }
        // A paused video stays ready, so play() can resume it.
        isReady = true
    }

    fun play() {
        if (!isReady) return
        player.play()
        binding.exoPlayerView.videoSurfaceView?.let {
            it.visible()
        }
    }


    /**
     * stop runs before release and, if it throws, release is skipped; the result is Unit when an
     * exception was logged and null when both calls succeeded.
     */
    fun release(): Unit? {
        return runCatching {
            player.stop()
            player.release()
        }.exceptionOrNull()?.let {
            Timber.w(it.message)
        }
    }

    fun removeListener(listener: RazerExoPlayerListener) {
        player.removeListener(listener)
    }

    fun setCustomPlayerUi(view: RazerControlBar) {
        controlBar = view
        addView(view)
    }

    fun unMute() {
        player.unMute()
    }

}
