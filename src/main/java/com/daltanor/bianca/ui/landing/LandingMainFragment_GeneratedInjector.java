/*
 * Declares the single method through which the component injects fields into LandingMainFragment.
 */
package com.daltanor.bianca.ui.landing;

public interface LandingMainFragment_GeneratedInjector {
  void injectLandingMainFragment(LandingMainFragment landingMainFragment);
}
