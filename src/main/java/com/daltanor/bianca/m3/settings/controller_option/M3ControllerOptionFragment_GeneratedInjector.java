/*
 * Declares the injection entry point that Hilt_M3ControllerOptionFragment.inject() casts its
 * component to.
 */
package com.daltanor.bianca.m3.settings.controller_option;

public interface M3ControllerOptionFragment_GeneratedInjector {
  void injectM3ControllerOptionFragment(M3ControllerOptionFragment m3ControllerOptionFragment);
}
