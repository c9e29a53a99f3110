/*
 * Declares the component method that Hilt_ComputersFragment.inject calls to fill a
 * ComputersFragment.
 */
package com.daltanor.bianca.ui.settings.neuron.computers;

public interface ComputersFragment_GeneratedInjector {
  void injectComputersFragment(ComputersFragment computersFragment);
}
