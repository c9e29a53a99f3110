/*
 * Declares the one method the component uses to inject a DeeplinkActivity's fields.
 */
package com.daltanor.bianca.ui;

public interface DeeplinkActivity_GeneratedInjector {
  void injectDeeplinkActivity(DeeplinkActivity deeplinkActivity);
}
