package com.daltanor.bianca.ui;

import _COROUTINE.a;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.daltanor.bianca.common.ui.BaseActivity;

import dagger.hilt.android.internal.managers.k;
import dagger.hilt.internal.b;

/**
 * Base for DeeplinkActivity. Its fields are injected through the context-available callback, so
 * they are set by the time super.onCreate returns in the subclass.
 */
public abstract class Hilt_DeeplinkActivity extends BaseActivity implements b {
  private volatile dagger.hilt.android.internal.managers.b componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_DeeplinkActivity() {
    // Registered in the constructor so the listener is in place before onCreate fires the
    // context-available callbacks.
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

  public b componentManager() {
    return requireComponentManager();
  }

  public dagger.hilt.android.internal.managers.b createComponentManager() {
    return new dagger.hilt.android.internal.managers.b(this);
  }

  /**
   * Double-checked locking. The volatile field and the lock make sure only one manager is created,
   * even when the first calls happen at the same time.
   */
  public final dagger.hilt.android.internal.managers.b requireComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return requireComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return a.m(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The injected flag makes this run only once; a repeated callback does not inject again. The
   * cast fails unless this object is a DeeplinkActivity.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((DeeplinkActivity_GeneratedInjector) generatedComponent()).injectDeeplinkActivity((DeeplinkActivity) this);
    }
  }

  private k savedStateHandleHolder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }


  private void initSavedStateHandleHolder() {
    // Only runs when the application is a component holder. Otherwise savedStateHandleHolder stays
    // null, and onDestroy allows for that.
    if (getApplication() instanceof b) {
      dagger.hilt.android.internal.managers.b componentManager = requireComponentManager();
      this.savedStateHandleHolder = componentManager.b();
      if (savedStateHandleHolder.a()) {
        this.savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    k savedStateHandleHolder = this.savedStateHandleHolder;
    if (savedStateHandleHolder != null) {
      // Drops the creation extras stored in onCreate so the holder does not keep them after this
      // activity is destroyed.
      savedStateHandleHolder.a = null;
    }
  }

}
