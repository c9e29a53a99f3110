/*
 * Turns one argument-less player action into a Runnable. Opcodes 0 to 4 toggle fullscreen, pause,
 * play, mute and unmute on a WebViewYouTubePlayer; any other opcode retries initialization of a
 * LegacyYouTubePlayerView.
 */
package com.daltanor.bianca.manager.youtube.player.views;

import android.view.ViewGroup;

/**
 * Runs one of the player view's argument-less actions, selected by {@link #opcode}.
 */
public final class ViewGroupPlayerTask implements Runnable {
  public final int opcode;

  public final ViewGroup group;

  public ViewGroupPlayerTask (ViewGroup playerView, int i) {
    this.opcode = i;
    this.group = playerView;
  }

    @Override
  public final void run () {
    switch (opcode) {
      case 0 :WebViewYouTubePlayer.runToggleFullscreen((WebViewYouTubePlayer) group); return;
      case 1 :WebViewYouTubePlayer.runPause((WebViewYouTubePlayer) group); return;
      case 2 :WebViewYouTubePlayer.runPlay((WebViewYouTubePlayer) group); return;
      case 3 :WebViewYouTubePlayer.runMute((WebViewYouTubePlayer) group); return;
      case 4 :WebViewYouTubePlayer.runUnMute((WebViewYouTubePlayer) group); return;
      // Only this branch casts group to LegacyYouTubePlayerView, so the stored ViewGroup must be
      // of that type whenever the opcode falls outside 0 to 4.
      default :LegacyYouTubePlayerView$3.retryInitialization((LegacyYouTubePlayerView) group); return;
      }
  }
}
