/*
 * Declares the single method a component must offer to inject an M3MandatoryFirmwareFragment.
 */
package com.daltanor.bianca.m3.settings.firmware;

public interface M3MandatoryFirmwareFragment_GeneratedInjector {
  void injectM3MandatoryFirmwareFragment(M3MandatoryFirmwareFragment m3MandatoryFirmwareFragment);
}
