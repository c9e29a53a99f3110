/*
 * Declares the component method that injects an M3ThumbStickSettingsActivity's fields.
 */
package com.daltanor.bianca.m3.settings.thumbstick;

public interface M3ThumbStickSettingsActivity_GeneratedInjector {
  void injectM3ThumbStickSettingsActivity(M3ThumbStickSettingsActivity m3ThumbStickSettingsActivity);
}
