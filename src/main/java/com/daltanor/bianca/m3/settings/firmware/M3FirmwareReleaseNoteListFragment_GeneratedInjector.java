/*
 * Declares the single method a component must offer to inject an M3FirmwareReleaseNoteListFragment
 * instance.
 */
package com.daltanor.bianca.m3.settings.firmware;

public interface M3FirmwareReleaseNoteListFragment_GeneratedInjector {
  void injectM3FirmwareReleaseNoteListFragment(M3FirmwareReleaseNoteListFragment m3FirmwareReleaseNoteListFragment);
}
