/*
 * Declares the single method a component implements to fill an OobeFragment's injected fields.
 */
package com.daltanor.bianca.ui.oobe;

public interface OobeFragment_GeneratedInjector {
  void injectOobeFragment(OobeFragment oobeFragment);
}
