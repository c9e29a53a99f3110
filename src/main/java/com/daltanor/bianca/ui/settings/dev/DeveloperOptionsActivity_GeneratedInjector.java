/*
 * Contract the component behind Hilt_DeveloperOptionsActivity implements to inject the activity.
 */
package com.daltanor.bianca.ui.settings.dev;

public interface DeveloperOptionsActivity_GeneratedInjector {
  void injectDeveloperOptionsActivity(DeveloperOptionsActivity activity);
}
