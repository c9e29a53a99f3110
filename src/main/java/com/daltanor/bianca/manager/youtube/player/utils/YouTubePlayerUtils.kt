package com.daltanor.bianca.manager.youtube.player.utils

import android.view.View
import android.view.ViewGroup
import com.daltanor.bianca.manager.youtube.ui.RazerControlBar
import com.daltanor.bianca.model.pref.SettingPref
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/** The app's helpers around the YouTube player library's view. */
object YouTubePlayerUtils {
    /** Runs the action on the view's player as soon as the player is ready. */
    fun setupPlayer(view: YouTubePlayerView, action: (YouTubePlayer) -> Unit) {
        view.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) = action(youTubePlayer)
        })
    }
}

fun YouTubePlayerView.setupPlayer(action: (YouTubePlayer) -> Unit) =
    YouTubePlayerUtils.setupPlayer(this, action)

fun withYouTubePlayer(view: YouTubePlayerView, action: (YouTubePlayer) -> Unit) =
    YouTubePlayerUtils.setupPlayer(view, action)

/** Applies the stored video-audio setting to the player. */
fun YouTubePlayer.checkMute() {
    if (SettingPref.videoAudioEnable) unMute() else mute()
}

/** The control bar set with setCustomPlayerUi, or null when none was set. */
val YouTubePlayerView.controlBar: RazerControlBar?
    get() = findControlBar(this)

private fun findControlBar(view: View): RazerControlBar? {
    if (view is RazerControlBar) return view
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) findControlBar(view.getChildAt(i))?.let { return it }
    }
    return null
}
