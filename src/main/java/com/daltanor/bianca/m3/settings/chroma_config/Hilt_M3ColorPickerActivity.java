/*
 * Gives the color picker activity its dependency injection and saved-state support. The
 * constructor registers a context-available listener that calls inject, which runs at most once.
 * The component manager is built lazily with double-checked locking. In onCreate the activity
 * takes a SavedStateHandleHolder from that manager and fills in view model creation extras if the
 * holder is invalid; onDestroy clears the holder again.
 */
package com.daltanor.bianca.m3.settings.chroma_config;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.daltanor.bianca.m3.settings.M3BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_M3ColorPickerActivity extends M3BaseActivity implements GeneratedComponentManager {
  /**
   * The field is volatile so that the double-checked locking in componentManager publishes a fully
   * built manager to other threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  public final ActivityComponentManager componentManager() {
    // The outer check avoids locking once the manager exists. The inner check stops two threads
    // that both saw null from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public Hilt_M3ColorPickerActivity() {
    super();
    // The listener is registered in the constructor so it is in place before the activity's
    // context becomes available. Registering it later could miss that one dispatch, and the
    // activity would never be injected.
    _initHiltInternal();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // The flag is set before the injector call, so repeated context-available callbacks inject
    // only once.
    if (!injected) {
      injected = true;
      ((M3ColorPickerActivity_GeneratedInjector) generatedComponent()).injectM3ColorPickerActivity((M3ColorPickerActivity) this);
    }
  }

  private void initSavedStateHandleHolder() {
    // The holder is fetched only when the application is a GeneratedComponentManager. Otherwise
    // the field stays null, which onDestroy checks before clearing.
    if (getApplication() instanceof GeneratedComponentManager) {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder gets the activity's default view model creation extras before anything
      // uses it.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // This check is needed because initSavedStateHandleHolder leaves the field null when the
    // application is not a component manager.
    if (savedStateHandleHolder != null) {
        savedStateHandleHolder.clear();
    }
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }
}
