/*
 * Declares the component method that Hilt_HelpSupportFragment.inject casts to and calls to fill a
 * HelpSupportFragment.
 */
package com.daltanor.bianca.ui.settings.help;

public interface HelpSupportFragment_GeneratedInjector {
  void injectHelpSupportFragment(HelpSupportFragment helpSupportFragment);
}
