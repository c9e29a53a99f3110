/*
 * Observer tied to one YouTubePlayerView. On each state change it passes the view, source and
 * event to the GameDetailActivity1 handler for kind 0, or to the M3GameDetailActivity handler for
 * any other kind.
 */
package com.daltanor.bianca.ui.detail;

import androidx.lifecycle.c0;
import androidx.lifecycle.e0;
import androidx.lifecycle.v;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class YouTubePlayerLifecycleObserver implements c0 {
    public final int kind;
    /**
     * The player view itself is stored, so the handler acts on it directly with no activity
     * reference passed in.
     */
    public final YouTubePlayerView target;

    public YouTubePlayerLifecycleObserver(YouTubePlayerView youTubePlayerView, int i) {
        this.kind = i;
        this.target = youTubePlayerView;
    }

    @Override
    public final void onStateChanged(e0 source, v event) {
        switch (this.kind) {
            case 0:
                GameDetailActivity1.onPlayerLifecycleEvent$lambda$18(this.target, source, event);
                return;
            default:
                M3GameDetailActivity.onPlayerLifecycleEvent$lambda$18(this.target, source, event);
                return;
        }
    }
}
