/*
 * Entry point that Hilt_OverlayService.inject casts its component to in order to fill the
 * service's fields.
 */
package com.daltanor.bianca.overlay;

public interface OverlayService_GeneratedInjector {
  void injectOverlayService(OverlayService overlayService);
}
