/*
 * Wraps one argument-less call to a YouTubePlayerBridge in a Runnable. The opcode fixed at
 * construction chooses among three static dispatch methods when run executes.
 */
package com.daltanor.bianca.manager.youtube.player;

/**
 * Runs one of the bridge's argument-less callbacks, selected by {@link #opcode}.
 */
public final class YouTubePlayerBridgeTask implements Runnable {
  public final int opcode;

  public final YouTubePlayerBridge bridge;

  public YouTubePlayerBridgeTask (YouTubePlayerBridge player, int i) {
    this.opcode = i;
    this.bridge = player;
  }

    @Override
  public final void run () {
    switch (opcode) {
      case 0 : YouTubePlayerBridge.dispatchIFrameApiReady(bridge); return;
      case 1 : YouTubePlayerBridge.dispatchApiChange(bridge); return;
      // Every opcode except 0 and 1, including negative values, lands here.
      default : YouTubePlayerBridge.dispatchReady(bridge); return;
      }
  }
}
