package com.daltanor.bianca.manager.youtube.player.views;

/**
 * Runs one of the web view player's float-valued actions, selected by {@link #opcode}.
 */
public final class WebViewPlayerFloatTask implements Runnable {
  public final int opcode;

  public final WebViewYouTubePlayer player;

  public final float value;

  public WebViewPlayerFloatTask (WebViewYouTubePlayer player, float time, int i) {
    this.opcode = i;
    this.player = player;
    this.value = time;
  }

    @Override
  public final void run () {
    // Opcode 0 seeks using value. Every other opcode sets the playback rate to value, so a wrong
    // opcode changes speed instead of position.
    switch (opcode) {
      case 0 : WebViewYouTubePlayer.runSeekTo(player, value); break;
      default : WebViewYouTubePlayer.runSetPlaybackRate(player, value); break;
      }
  }
}
