/*
 * Interface that Hilt_M3AboutActivity.inject() casts its component to, for field injection.
 */
package com.daltanor.bianca.m3.settings.about;

public interface M3AboutActivity_GeneratedInjector {
  void injectM3AboutActivity(M3AboutActivity m3AboutActivity);
}
