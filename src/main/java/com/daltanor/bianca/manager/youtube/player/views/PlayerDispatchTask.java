/*
 * Holds a View, a float and an untyped target so that one Runnable class can carry calls of
 * different shapes. Which constructor was used decides how run casts those fields.
 */
package com.daltanor.bianca.manager.youtube.player.views;

import android.view.View;

import com.daltanor.bianca.common.ui.M3NavigationView2;

/**
 * Runs a video action on a {@link WebViewYouTubePlayer} (opcodes 0 and 1) or an
 * animation step of a {@link M3NavigationView2} (opcode 2).
 */
public final class PlayerDispatchTask implements Runnable {
  public final int opcode;
  public final View view;
  public final float value;
  public final Object target;

  /**
   * This constructor fixes the opcode at 2. run therefore takes the default branch and casts
   * target back to the M3NavigationView2 listener.
   */
  public PlayerDispatchTask (View view, float showViewSeconds, M3NavigationView2 animListener) {
    this.opcode = 2;
    this.view = view;
    this.value = showViewSeconds;
    this.target = animListener;
  }

  /**
   * Here target holds the string argument, and i must be 0 (load) or 1 (cue). Any other value
   * reaches the default branch, whose cast of the string target to M3NavigationView2 throws
   * ClassCastException.
   */
  public PlayerDispatchTask (WebViewYouTubePlayer webViewYouTubePlayer, String str, float startSeconds, int i) {
    this.opcode = i;
    this.view = webViewYouTubePlayer;
    this.target = str;
    this.value = startSeconds;
  }

    @Override
  public final void run() {
    switch (opcode) {
      case 0: WebViewYouTubePlayer.runLoadVideo((WebViewYouTubePlayer) view, (String) target, value); break;
      case 1: WebViewYouTubePlayer.runCueVideo((WebViewYouTubePlayer) view, (String) target, value); break;
      default : M3NavigationView2.animateView(view, value, (M3NavigationView2) target); break;
    }
  }
}
