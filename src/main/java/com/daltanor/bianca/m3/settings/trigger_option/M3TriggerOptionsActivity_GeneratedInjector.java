/*
 * Declares the component method that injects an M3TriggerOptionsActivity's fields.
 */
package com.daltanor.bianca.m3.settings.trigger_option;

public interface M3TriggerOptionsActivity_GeneratedInjector {
  void injectM3TriggerOptionsActivity(M3TriggerOptionsActivity m3TriggerOptionsActivity);
}
