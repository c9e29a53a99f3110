/*
 * Callback that the activity component implements to fill a RecoveryActivity's injected fields.
 */
package com.daltanor.bianca.ui.recovery;

public interface RecoveryActivity_GeneratedInjector {
  void injectRecoveryActivity(RecoveryActivity recoveryActivity);
}
