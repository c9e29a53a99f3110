/*
 * Declares the method through which a Hilt component injects ScreenMediaProjection's
 * MediaProjectionForegroundService. The service's base class casts its component to this type.
 */
package com.daltanor.bianca.mediaprojection;

public interface ScreenMediaProjection_MediaProjectionForegroundService_GeneratedInjector {
  void injectScreenMediaProjection_MediaProjectionForegroundService(
      ScreenMediaProjection.MediaProjectionForegroundService service);
}
