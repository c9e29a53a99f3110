/*
 * Declares the one method a Dagger component offers to fill MandatoryFirmwareFragment's injected
 * fields.
 */
package com.daltanor.bianca.ui.settings.firmware;

public interface MandatoryFirmwareFragment_GeneratedInjector {
  void injectMandatoryFirmwareFragment(MandatoryFirmwareFragment mandatoryFirmwareFragment);
}
