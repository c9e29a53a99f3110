/*
 * Implemented by the fragment component; Hilt_ButtonRemappingV2Fragment casts to it to inject a
 * ButtonRemappingV2Fragment.
 */
package com.daltanor.bianca.ui.settings.remap;

public interface ButtonRemappingV2Fragment_GeneratedInjector {
   void injectButtonRemappingV2Fragment(ButtonRemappingV2Fragment fragment);
}
