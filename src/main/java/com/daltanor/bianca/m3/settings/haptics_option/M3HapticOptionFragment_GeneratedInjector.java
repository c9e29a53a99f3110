/*
 * Declares the single method a component must offer to inject an M3HapticOptionFragment.
 */
package com.daltanor.bianca.m3.settings.haptics_option;

public interface M3HapticOptionFragment_GeneratedInjector {
  void injectM3HapticOptionFragment(M3HapticOptionFragment m3HapticOptionFragment);
}
