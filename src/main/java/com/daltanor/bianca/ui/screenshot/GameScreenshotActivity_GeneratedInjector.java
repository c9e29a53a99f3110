/*
 * Callback that the activity component implements to fill a GameScreenshotActivity's injected
 * fields.
 */
package com.daltanor.bianca.ui.screenshot;

public interface GameScreenshotActivity_GeneratedInjector {
  void injectGameScreenshotActivity(GameScreenshotActivity gameScreenshotActivity);
}
