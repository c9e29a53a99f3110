/*
 * Implemented by the fragment component; Hilt_ButtonRemappingFragment casts to it to inject a
 * ButtonRemappingFragment.
 */
package com.daltanor.bianca.ui.settings.remap;

public interface ButtonRemappingFragment_GeneratedInjector {
   void injectButtonRemappingFragment(ButtonRemappingFragment fragment);
}
