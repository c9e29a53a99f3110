package com.daltanor.bianca.ui.landing.adapter

import com.daltanor.bianca.manager.VideoPlayerViewManager

/**
 * If error happens on video player, pause video through the [adapter].
 */
class LandingVideoPlayerErrorListener(private val adapter: LandingItemAdapter) :
    VideoPlayerViewManager.PlayerErrorListener() {

    /**
     * Only pauses; the error itself is neither reported nor retried here.
     */
    override fun onVideoPlayingError() {
        adapter.pauseVideo()
    }
}
