/*
 * Declares the one method through which a Hilt component injects HapticsMediaProjection's
 * MediaProjectionForegroundService. The service's base class casts its component to this type.
 */
package com.daltanor.bianca.mediaprojection;

public interface HapticsMediaProjection_MediaProjectionForegroundService_GeneratedInjector {
  void injectHapticsMediaProjection_MediaProjectionForegroundService(
      HapticsMediaProjection.MediaProjectionForegroundService service);
}
