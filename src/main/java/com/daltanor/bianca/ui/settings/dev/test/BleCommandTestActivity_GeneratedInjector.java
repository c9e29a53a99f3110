/*
 * Declares the call Hilt_BleCommandTestActivity.inject makes on its component to fill the
 * activity.
 */
package com.daltanor.bianca.ui.settings.dev.test;

public interface BleCommandTestActivity_GeneratedInjector {
  void injectBleCommandTestActivity(BleCommandTestActivity bleCommandTestActivity);
}
