/*
 * Holds two Hilt module shells for StreamingStateViewModel: BindsModule declares it as a ViewModel
 * binding, and KeyModule supplies true as its key entry.
 */
package com.daltanor.bianca.ui.landing;

import androidx.lifecycle.ViewModel;

public final class StreamingStateViewModel_HiltModules {
  private StreamingStateViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(StreamingStateViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns true on every call.
     */
    public static boolean provide() {
      return true;
    }
  }
}
