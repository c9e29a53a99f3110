/*
 * Relays each Lifecycle event to a player view's static handler, so one observer class can serve
 * two view types that share the SixteenByNineFrameLayout base. The stored layout is cast to the
 * concrete type on every event.
 */
package com.daltanor.bianca.manager.youtube.player.views;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Forwards lifecycle changes to a {@link LegacyYouTubePlayerView} (opcode 0)
 * or a {@link YouTubePlayerView} (any other opcode).
 */
public final class PlayerLifecycleObserver implements LifecycleEventObserver {
  public final int opcode;
  public final SixteenByNineFrameLayout layout;

  public PlayerLifecycleObserver (SixteenByNineFrameLayout p0, int i) {
    this.opcode = i;
    this.layout = p0;
  }

    @Override
  public final void onStateChanged (LifecycleOwner owner, Lifecycle.Event event) {
    // The stored layout must match the opcode given at construction. A mismatch throws
    // ClassCastException when the first event arrives.
    switch (opcode) { case 0 : LegacyYouTubePlayerView.onLifecycleStateChanged((LegacyYouTubePlayerView) layout, owner, event);
      return; default : YouTubePlayerView.onLifecycleStateChanged((YouTubePlayerView) layout, owner, event);
      return;
      }
  }
}
