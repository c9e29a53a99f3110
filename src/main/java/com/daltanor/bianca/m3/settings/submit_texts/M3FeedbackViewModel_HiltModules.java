/*
 * Groups the two Dagger modules that register M3FeedbackViewModel. BindsModule maps it to the
 * ViewModel type, and KeyModule supplies a constant boolean.
 */
package com.daltanor.bianca.m3.settings.submit_texts;

import androidx.lifecycle.ViewModel;

public final class M3FeedbackViewModel_HiltModules {
  private M3FeedbackViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(M3FeedbackViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Takes no input and returns true on every call.
     */
    public static boolean provide() {
      return true;
    }
  }
}
