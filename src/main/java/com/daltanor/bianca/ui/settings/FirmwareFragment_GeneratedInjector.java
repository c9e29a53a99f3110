/*
 * Callback that the fragment component implements to fill a FirmwareFragment's injected fields.
 */
package com.daltanor.bianca.ui.settings;

public abstract interface FirmwareFragment_GeneratedInjector {
  public abstract void injectFirmwareFragment(FirmwareFragment firmwareFragment);
}
