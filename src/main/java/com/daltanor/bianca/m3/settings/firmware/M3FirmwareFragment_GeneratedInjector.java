/*
 * Declares the single call through which the fragment's base class asks its component to inject an
 * M3FirmwareFragment.
 */
package com.daltanor.bianca.m3.settings.firmware;

public interface M3FirmwareFragment_GeneratedInjector {
  void injectM3FirmwareFragment(M3FirmwareFragment m3FirmwareFragment);
}
