/*
 * Callback that the activity component implements to fill a SettingsActivity's injected fields.
 */
package com.daltanor.bianca.ui.settings;

public interface SettingsActivity_GeneratedInjector {
  void injectSettingsActivity(SettingsActivity settingsActivity);
}
