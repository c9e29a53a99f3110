/*
 * Declares the one method a Dagger component offers to fill HapticFragment's injected fields.
 */
package com.daltanor.bianca.ui.settings.haptic;

public interface HapticFragment_GeneratedInjector {
  void injectHapticFragment(HapticFragment hapticFragment);
}
