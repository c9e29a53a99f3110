/*
 * Declares the component method that Hilt_LauncherFragment.inject calls to fill a
 * LauncherFragment.
 */
package com.daltanor.bianca.ui.settings.launcher;

public interface LauncherFragment_GeneratedInjector {
  void injectLauncherFragment(LauncherFragment launcherFragment);
}
