/*
 * Declares the injection entry point that Hilt_M3ControllerItemsFragment.inject() casts its
 * component to.
 */
package com.daltanor.bianca.m3.settings.controller_items;

public interface M3ControllerItemsFragment_GeneratedInjector {
  void injectM3ControllerItemsFragment(M3ControllerItemsFragment m3ControllerItemsFragment);
}
