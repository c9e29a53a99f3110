/*
 * Declares the single method a Hilt component implements to inject HapticsMediaProjection's
 * MediaProjectionActivity.
 */
package com.daltanor.bianca.mediaprojection;

public interface HapticsMediaProjection_MediaProjectionActivity_GeneratedInjector {
  void injectHapticsMediaProjection_MediaProjectionActivity(
      HapticsMediaProjection.MediaProjectionActivity activity);
}
