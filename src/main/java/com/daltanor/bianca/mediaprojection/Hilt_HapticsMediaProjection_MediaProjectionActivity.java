/*
 * Adds Hilt injection to HapticsMediaProjection's MediaProjectionActivity. A listener registered
 * in the constructor calls inject once a Context becomes available, which happens during
 * ComponentActivity's onCreate. inject casts the activity component to the matching injector
 * interface. The component manager is created lazily under a lock and shared by generatedComponent
 * and the saved-state setup. The SavedStateHandleHolder obtained in onCreate is cleared again in
 * onDestroy.
 */
package com.daltanor.bianca.mediaprojection;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_HapticsMediaProjection_MediaProjectionActivity extends BaseMediaProjection.BaseMediaProjectionActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked creation in componentManager publishes a fully built
   * manager to other threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  /**
   * The unsynchronized null test keeps later calls lock-free. The second test inside the lock
   * stops two threads from each creating a manager.
   */
  public final ActivityComponentManager componentManager() {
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
   * Hilt-generated superclass for {@link com.daltanor.bianca.mediaprojection.HapticsMediaProjection.MediaProjectionActivity}.
   */
  public Hilt_HapticsMediaProjection_MediaProjectionActivity() {
    _initHiltInternal();
  }

  /**
   * Injection waits for the context callback instead of running in the constructor, because the
   * Application is not yet attached to the activity when the constructor executes.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_HapticsMediaProjection_MediaProjectionActivity.this.inject();
      }
    });
  }

  /**
   * The holder stays null when the Application is not a GeneratedComponentManager. That is why
   * onDestroy checks for null.
   */
  private void initSavedStateHandleHolder() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Public and not final, so a subclass can return a different manager. componentManager calls
   * this once per instance unless two threads race past the outer null check together.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so ViewModels can be obtained through Hilt's activity factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The injected flag turns later calls into no-ops, so the context listener and any direct call
   * together inject only once.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((HapticsMediaProjection_MediaProjectionActivity_GeneratedInjector) generatedComponent()).injectHapticsMediaProjection_MediaProjectionActivity((HapticsMediaProjection.MediaProjectionActivity) this);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This runs after super.onCreate, when injection has already happened, and only if the
    // Application implements GeneratedComponentManager.
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null when onCreate skipped the holder setup or never ran.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
