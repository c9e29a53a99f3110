package com.daltanor.bianca.m3.settings.firmware;

/**
 * Single entry point that injects the fields of the firmware changelog activity.
 */
public interface M3FirmwareChangeLogActivity_GeneratedInjector {
  void injectM3FirmwareChangeLogActivity(M3FirmwareChangeLogActivity m3FirmwareChangeLogActivity);
}
