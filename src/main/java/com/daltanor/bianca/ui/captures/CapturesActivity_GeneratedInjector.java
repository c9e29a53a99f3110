/*
 * Gives the component one entry point for injecting a CapturesActivity's fields.
 */
package com.daltanor.bianca.ui.captures;

public interface CapturesActivity_GeneratedInjector {
  void injectCapturesActivity(CapturesActivity capturesActivity);
}
