/*
 * Lets Hilt_M3OobeActivity's component, cast to this type, inject an M3OobeActivity.
 */
package com.daltanor.bianca.ui.oobe;

public interface M3OobeActivity_GeneratedInjector {
  void injectM3OobeActivity(M3OobeActivity m3OobeActivity);
}
