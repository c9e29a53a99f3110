/*
 * Wraps one float-carrying call to a YouTubePlayerBridge in a Runnable so it can be posted and run
 * later. The opcode picks which static dispatch method receives the bridge and the value.
 */
package com.daltanor.bianca.manager.youtube.player;

/**
 * Runs one of the bridge's float-valued callbacks, selected by {@link #opcode}.
 */
public final class YouTubePlayerBridgeFloatTask implements Runnable {
  public final int opcode;

  public final YouTubePlayerBridge bridge;

  public final float value;

  public YouTubePlayerBridgeFloatTask (YouTubePlayerBridge player, float time, int i) {
    this.opcode = i;
    this.bridge = player;
    this.value = time;
  }

    @Override
  public final void run () {
    switch (opcode) {
      case 0 : YouTubePlayerBridge.dispatchCurrentSecond(bridge, value); return;
      case 1 : YouTubePlayerBridge.dispatchVideoDuration(bridge, value); return;
      // Any opcode other than 0 or 1, negatives included, reaches this branch and dispatches the
      // loaded fraction.
      default : YouTubePlayerBridge.dispatchLoadedFraction(bridge, value); return;
      }
  }
}
