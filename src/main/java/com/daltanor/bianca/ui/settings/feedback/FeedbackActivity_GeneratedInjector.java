/*
 * Declares the call Hilt_FeedbackActivity.inject makes on its component to fill FeedbackActivity.
 */
package com.daltanor.bianca.ui.settings.feedback;

public interface FeedbackActivity_GeneratedInjector {
  void injectFeedbackActivity(FeedbackActivity feedbackActivity);
}
