/*
 * Entry point that a Hilt activity component implements to inject an AboutActivity.
 */
package com.daltanor.bianca.ui.settings.about;

public interface AboutActivity_GeneratedInjector {
  void injectAboutActivity(AboutActivity aboutActivity);
}
