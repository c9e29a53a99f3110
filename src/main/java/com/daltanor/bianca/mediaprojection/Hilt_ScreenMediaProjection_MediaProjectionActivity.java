/*
 * Adds Hilt injection to ScreenMediaProjection's MediaProjectionActivity. The constructor
 * registers a context-available listener that triggers inject during ComponentActivity's onCreate.
 * inject then asks the lazily built activity component to fill the activity's fields. After
 * super.onCreate returns, a SavedStateHandleHolder may be fetched from the same component manager,
 * and onDestroy clears it if one was obtained.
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

public abstract class Hilt_ScreenMediaProjection_MediaProjectionActivity extends BaseMediaProjection.BaseMediaProjectionActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile is required by the double-checked locking in componentManager; without it another
   * thread could see a partly constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  /**
   * Lock-free once set. The repeated null check under the lock ensures only one manager is created
   * even when threads race.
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
   * Hilt-generated superclass for {@link com.daltanor.bianca.mediaprojection.ScreenMediaProjection.MediaProjectionActivity}.
   */
  public Hilt_ScreenMediaProjection_MediaProjectionActivity() {
    _initHiltInternal();
  }

  /**
   * The Application is not attached while the constructor runs, so injection is deferred to the
   * context-available callback.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_ScreenMediaProjection_MediaProjectionActivity.this.inject();
      }
    });
  }

  /**
   * When the Application is not a GeneratedComponentManager, nothing is fetched and the field
   * stays null, which onDestroy allows for.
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
   * Overridable hook called once per instance from componentManager; a subclass may supply another
   * manager.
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
    // Wraps the superclass factory so ViewModel creation goes through Hilt's activity factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Guarded by the injected flag, so repeated calls from the listener or elsewhere inject only
   * once.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((ScreenMediaProjection_MediaProjectionActivity_GeneratedInjector) generatedComponent()).injectScreenMediaProjection_MediaProjectionActivity((ScreenMediaProjection.MediaProjectionActivity) this);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This must follow super.onCreate, after injection. It does nothing unless the Application
    // implements GeneratedComponentManager.
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The holder is absent when setup in onCreate was skipped.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
