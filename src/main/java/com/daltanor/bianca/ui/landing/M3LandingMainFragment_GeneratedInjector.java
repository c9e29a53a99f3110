/*
 * Declares one method that injects a given M3LandingMainFragment.
 */
package com.daltanor.bianca.ui.landing;

public interface M3LandingMainFragment_GeneratedInjector {
  void injectM3LandingMainFragment(M3LandingMainFragment m3LandingMainFragment);
}
