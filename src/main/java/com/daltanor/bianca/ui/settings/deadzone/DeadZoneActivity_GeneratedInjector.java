/*
 * Declares the one method through which the activity component injects a DeadZoneActivity.
 */
package com.daltanor.bianca.ui.settings.deadzone;

public interface DeadZoneActivity_GeneratedInjector {
  void injectDeadZoneActivity(DeadZoneActivity deadZoneActivity);
}
