package com.daltanor.bianca.ui.landing.adapter

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

/**
 * Stateless singleton callback that pauses whatever YouTube player it is handed, so one instance
 * serves every caller.
 */
private object LandingRectViewHolderOnDetached : Function1<YouTubePlayer, Unit> {
    override fun invoke(player: YouTubePlayer) {
        player.pause()
    }
}
