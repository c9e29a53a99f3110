/*
 * Interface that inject() casts the activity component to, so that it can fill M3WebViewActivity's
 * fields.
 */
package com.daltanor.bianca.m3.webview;

public interface M3WebViewActivity_GeneratedInjector {
  void injectM3WebViewActivity(M3WebViewActivity m3WebViewActivity);
}
