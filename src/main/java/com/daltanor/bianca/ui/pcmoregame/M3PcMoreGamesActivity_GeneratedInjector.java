/*
 * Component method that fills an M3PcMoreGamesActivity's fields. Hilt_M3PcMoreGamesActivity casts
 * its component to this type.
 */
package com.daltanor.bianca.ui.pcmoregame;

public interface M3PcMoreGamesActivity_GeneratedInjector {
  void injectM3PcMoreGamesActivity(M3PcMoreGamesActivity m3PcMoreGamesActivity);
}
