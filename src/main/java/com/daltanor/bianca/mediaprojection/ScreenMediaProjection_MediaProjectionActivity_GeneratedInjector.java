/*
 * Declares the method a Hilt component implements to inject ScreenMediaProjection's
 * MediaProjectionActivity.
 */
package com.daltanor.bianca.mediaprojection;

public interface ScreenMediaProjection_MediaProjectionActivity_GeneratedInjector {
  void injectScreenMediaProjection_MediaProjectionActivity(
      ScreenMediaProjection.MediaProjectionActivity activity);
}
