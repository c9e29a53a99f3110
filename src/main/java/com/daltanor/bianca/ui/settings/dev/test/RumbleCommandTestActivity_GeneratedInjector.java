/*
 * Declares the call Hilt_RumbleCommandTestActivity.inject makes on its component to fill the
 * activity.
 */
package com.daltanor.bianca.ui.settings.dev.test;

public interface RumbleCommandTestActivity_GeneratedInjector {
  void injectRumbleCommandTestActivity(RumbleCommandTestActivity rumbleCommandTestActivity);
}
