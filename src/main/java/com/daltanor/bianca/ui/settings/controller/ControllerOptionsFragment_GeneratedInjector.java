/*
 * Declares the method a Hilt component provides to inject a ControllerOptionsFragment.
 */
package com.daltanor.bianca.ui.settings.controller;

public interface ControllerOptionsFragment_GeneratedInjector {
  void injectControllerOptionsFragment(ControllerOptionsFragment controllerOptionsFragment);
}
