/*
 * Lets Hilt_OobeActivity's component, cast to this type, inject an OobeActivity.
 */
package com.daltanor.bianca.ui.oobe;

public interface OobeActivity_GeneratedInjector {
  void injectOobeActivity(OobeActivity oobeActivity);
}
