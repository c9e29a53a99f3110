/*
 * Declares the component method that Hilt_M3ComputersFragment.inject calls to fill an
 * M3ComputersFragment.
 */
package com.daltanor.bianca.ui.settings.neuron.computers;

public interface M3ComputersFragment_GeneratedInjector {
  void injectM3ComputersFragment(M3ComputersFragment m3ComputersFragment);
}
