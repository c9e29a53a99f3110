/*
 * Hooks M3ArticleActivity's field injection into its parent M3WebViewActivity. A listener
 * registered in the constructor calls inject when a context becomes available, and this inject
 * overrides the parent's, casting the result of the inherited generatedComponent to the matching
 * injector.
 */
package com.daltanor.bianca.ui.article;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.daltanor.bianca.m3.webview.M3WebViewActivity;

public abstract class Hilt_M3ArticleActivity extends M3WebViewActivity {
  public Hilt_M3ArticleActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Set before injecting, so a second call, from the listener or elsewhere, does nothing.
   */
  private boolean injected = false;

  @Override
  public void inject() {
    if (!injected) {
      injected = true;
      ((M3ArticleActivity_GeneratedInjector) generatedComponent()).injectM3ArticleActivity((M3ArticleActivity) this);
    }
  }
}
