/*
 * Interface that Hilt_M3SettingsActivity.inject() casts its component to, for field injection.
 */
package com.daltanor.bianca.m3.settings;

public interface M3SettingsActivity_GeneratedInjector {
  void injectM3SettingsActivity(M3SettingsActivity m3SettingsActivity);
}
