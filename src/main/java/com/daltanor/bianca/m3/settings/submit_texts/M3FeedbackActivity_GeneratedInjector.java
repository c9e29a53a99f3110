/*
 * Declares the hook a Dagger component uses to fill an existing M3FeedbackActivity's members.
 */
package com.daltanor.bianca.m3.settings.submit_texts;

public interface M3FeedbackActivity_GeneratedInjector {
  void injectM3FeedbackActivity(M3FeedbackActivity m3FeedbackActivity);
}
