/*
 * Declares the single method a component must offer to inject an M3FirmwareUpdateActivity.
 */
package com.daltanor.bianca.m3.settings.firmware;

public interface M3FirmwareUpdateActivity_GeneratedInjector {
  void injectM3FirmwareUpdateActivity(M3FirmwareUpdateActivity m3FirmwareUpdateActivity);
}
