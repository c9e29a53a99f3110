/*
 * Declares the one method a Dagger component offers to fill FirmwareUpdateActivity's injected
 * fields.
 */
package com.daltanor.bianca.ui.settings.firmware;

public interface FirmwareUpdateActivity_GeneratedInjector {
  void injectFirmwareUpdateActivity(FirmwareUpdateActivity firmwareUpdateActivity);
}
