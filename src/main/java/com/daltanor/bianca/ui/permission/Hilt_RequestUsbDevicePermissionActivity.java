package com.daltanor.bianca.ui.permission;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.daltanor.bianca.common.ui.BaseActivity;

import dagger.hilt.android.internal.managers.k;
import dagger.hilt.internal.b;

public abstract class Hilt_RequestUsbDevicePermissionActivity extends BaseActivity implements b {
  private volatile dagger.hilt.android.internal.managers.b componentManager;

  private final Object componentManagerLock = new Object();

  private k savedStateHandleHolder;

  private boolean injected = false;

  public Hilt_RequestUsbDevicePermissionActivity() {
    super();
    // Adds the listener in the constructor, so fields are injected during super.onCreate, ahead of
    // subclass onCreate code that follows its super call.
    _initHiltInternal();
  }

  public b componentManager() {
    return componentManagerInstance();
  }

  public final dagger.hilt.android.internal.managers.b componentManagerInstance() {
    // The volatile field plus the lock ensure one manager is created and fully published, even on
    // concurrent first calls.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    Application application = getApplication();
    // Without an application implementing b, no holder is kept, and onDestroy has nothing to
    // clear.
    if (application instanceof b) {
      savedStateHandleHolder = componentManagerInstance().b();
      if (savedStateHandleHolder.a()) {
        savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
      }
    }
  }

  public dagger.hilt.android.internal.managers.b createComponentManager() {
    return new dagger.hilt.android.internal.managers.b(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInstance().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Delegates to a wrapper around the superclass factory, which is passed in as a fallback.
    return _COROUTINE.a.m(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // Injects at most once per instance. The unsynchronized flag assumes calls come from a single
    // thread.
    if (!injected) {
      injected = true;
      ((RequestUsbDevicePermissionActivity_GeneratedInjector) generatedComponent()).injectRequestUsbDevicePermissionActivity((RequestUsbDevicePermissionActivity) this);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must follow super.onCreate, since injection happens inside that call.
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Skipped when the holder was never set in onCreate.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a = null;
    }
  }
}
