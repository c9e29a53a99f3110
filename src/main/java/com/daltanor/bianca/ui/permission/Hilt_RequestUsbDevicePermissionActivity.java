/*
 * Connects RequestUsbDevicePermissionActivity to Hilt. Injection is triggered by a listener added
 * in the constructor, so it runs when the activity's context becomes available rather than from a
 * method the subclass calls. A single component manager, created lazily under a lock, backs both
 * injection and the saved-state holder that onCreate sets up and onDestroy clears.
 */
package com.daltanor.bianca.ui.permission;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.daltanor.bianca.common.ui.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_RequestUsbDevicePermissionActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  public Hilt_RequestUsbDevicePermissionActivity() {
    super();
    _initHiltInternal();
  }

  public GeneratedComponentManager<?> componentManager() {
    return componentManagerInstance();
  }

  /**
   * Double-checked creation: the volatile field lets readers skip the lock, and the recheck inside
   * keeps one manager even when two threads race.
   */
  public final ActivityComponentManager componentManagerInstance() {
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
    // Only an application that implements GeneratedComponentManager yields a holder. Otherwise the
    // field stays null, and onDestroy skips clearing it.
    if (application instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManagerInstance().getSavedStateHandleHolder();
      // An invalid holder is given this activity's default view-model creation extras.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInstance().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((RequestUsbDevicePermissionActivity_GeneratedInjector) generatedComponent()).injectRequestUsbDevicePermissionActivity((RequestUsbDevicePermissionActivity) this);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, where the context-available listener, and so injection, has
    // already fired.
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
