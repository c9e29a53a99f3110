package com.daltanor.bianca.ui.settings.feedback;

import _COROUTINE.a;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.p1;

import com.daltanor.bianca.ui.settings.common.SubmitTextActivity;

import dagger.hilt.android.internal.managers.k;
import dagger.hilt.internal.b;

/**
 * The activity extends this class, above SubmitTextActivity. Fields are injected only once the
 * subclass calls super.onCreate, so they must not be read in its constructor or field
 * initializers.
 */
public abstract class Hilt_FeedbackActivity extends SubmitTextActivity implements b {
  /**
   * volatile is needed so the double-checked locking in lazyComponentManager publishes a fully
   * built manager to other threads.
   */
  private volatile dagger.hilt.android.internal.managers.b componentManager;

  private k savedStateHandleHolder;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public b componentManager() {
    return lazyComponentManager();
  }

  public dagger.hilt.android.internal.managers.b createComponentManager() {
    return new dagger.hilt.android.internal.managers.b(this);
  }

  @Override
  public final Object generatedComponent() {
    return lazyComponentManager().generatedComponent();
  }

  // Creates the component manager once, using double-checked locking.
  public final dagger.hilt.android.internal.managers.b lazyComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Stores the saved state handle holder and hands it the default view model creation extras.
   */
  private void initSavedStateHandleHolder() {
    // Runs only when the application holds a Hilt component. Otherwise the holder stays null and
    // onDestroy skips it.
    if (getApplication() instanceof b) {
      savedStateHandleHolder = lazyComponentManager().b();
      if (savedStateHandleHolder.a()) {
        savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
      }
    }
  }

  public Hilt_FeedbackActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // The context-available callback fires during super.onCreate, which is where injection
    // happens.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public void inject() {
    // The flag stops a repeated dispatch or a direct call from injecting a second time.
    if (!injected) {
      injected = true;
      ((FeedbackActivity_GeneratedInjector) generatedComponent()).injectFeedbackActivity((FeedbackActivity) this);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so injection and base setup have already happened.
    initSavedStateHandleHolder();
  }

  @Override
  public p1 getDefaultViewModelProviderFactory() {
    return a.m(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null if the application is not a Hilt component, or if onCreate never got this far.
    if (savedStateHandleHolder != null) {
      // Clears the extras so the holder does not keep them past this activity's life.
      savedStateHandleHolder.a = null;
    }
  }
}
