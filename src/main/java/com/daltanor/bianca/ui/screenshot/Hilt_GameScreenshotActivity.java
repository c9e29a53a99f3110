package com.daltanor.bianca.ui.screenshot;

import _COROUTINE.a;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.p1;

import com.daltanor.bianca.common.ui.control.BaseControllerTargetActivity;

import dagger.hilt.android.internal.managers.k;
import dagger.hilt.internal.b;

/**
 * Injection runs from the context-available listener, so fields are set by the time super.onCreate
 * returns to a subclass.
 */
public abstract class Hilt_GameScreenshotActivity extends BaseControllerTargetActivity implements
    b {
  private volatile dagger.hilt.android.internal.managers.b componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.b componentManager() {
    // Double-checked locking: the volatile field plus the lock ensure concurrent callers create
    // only one manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public dagger.hilt.android.internal.managers.b createComponentManager() {
    return new dagger.hilt.android.internal.managers.b(this);
  }

  public void inject() {
    // The flag is set before injecting, so a repeated context callback never injects twice.
    if (!injected) {
      injected = true;
      ((GameScreenshotActivity_GeneratedInjector) generatedComponent()).injectGameScreenshotActivity((GameScreenshotActivity) this);
    }
  }

  private k savedStateHandleHolder;

  private void initSavedStateHandleHolder() {
    // Only when the application implements b; otherwise the holder stays null and onDestroy skips
    // clearing.
    if (getApplication() instanceof b) {
      savedStateHandleHolder = componentManager().b();
      if (savedStateHandleHolder.a()) {
        savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
      }
    }
  }

  // Wraps the default ViewModel factory with Hilt's.
  @Override
  public p1 getDefaultViewModelProviderFactory() {
    return a.m(this, super.getDefaultViewModelProviderFactory());
  }

  public Hilt_GameScreenshotActivity() {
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

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, when the context listener has already injected.
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null when the application is not a b; clearing here drops the creation extras kept at create
    // time.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a = null;
    }
  }
}
