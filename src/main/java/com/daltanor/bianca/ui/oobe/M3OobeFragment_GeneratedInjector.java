/*
 * Lets Hilt_M3OobeFragment's component, cast to this type, inject an M3OobeFragment.
 */
package com.daltanor.bianca.ui.oobe;

public interface M3OobeFragment_GeneratedInjector {
  void injectM3OobeFragment(M3OobeFragment m3OobeFragment);
}
