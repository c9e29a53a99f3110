/*
 * Component method that fills a PcMoreGamesActivity's fields. Hilt_PcMoreGamesActivity casts its
 * component to this type.
 */
package com.daltanor.bianca.ui.pcmoregame;

public interface PcMoreGamesActivity_GeneratedInjector {
  void injectPcMoreGamesActivity(PcMoreGamesActivity pcMoreGamesActivity);
}
