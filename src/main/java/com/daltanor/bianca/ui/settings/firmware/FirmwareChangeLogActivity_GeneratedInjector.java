/*
 * Declares the one method a Dagger component offers to fill FirmwareChangeLogActivity's injected
 * fields.
 */
package com.daltanor.bianca.ui.settings.firmware;

public interface FirmwareChangeLogActivity_GeneratedInjector {
  void injectFirmwareChangeLogActivity(FirmwareChangeLogActivity firmwareChangeLogActivity);
}
