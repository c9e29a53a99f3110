/*
 * Declares the single method through which the component injects fields into LandingActivity.
 */
package com.daltanor.bianca.ui.landing;

public interface LandingActivity_GeneratedInjector {
  void injectLandingActivity(LandingActivity landingActivity);
}
