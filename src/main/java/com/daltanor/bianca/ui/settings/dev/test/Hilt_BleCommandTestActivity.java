/*
 * Base activity that hooks Hilt injection into BleCommandTestActivity's lifecycle. The constructor
 * registers a context-available listener, so inject runs once a Context exists and pulls the
 * activity's fields from the component held by a lazily built ActivityComponentManager. onCreate
 * then binds the SavedStateHandleHolder, getDefaultViewModelProviderFactory wraps the default
 * factory with Hilt's, and onDestroy clears the holder.
 */
package com.daltanor.bianca.ui.settings.dev.test;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.daltanor.bianca.common.ui.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_BleCommandTestActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that a thread seeing it non-null in the unlocked first check of
   * lazyComponentManager also sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private SavedStateHandleHolder savedStateHandleHolder;

  private final Object componentManagerLock = new Object();

  /**
   * Set to true before the component call in inject, so a second context-available callback or a
   * direct call does nothing, and an injection that throws is not retried.
   */
  private boolean injected = false;

  public GeneratedComponentManager<?> componentManager() {
    return lazyComponentManager();
  }

  /**
   * Within this class it is called only from lazyComponentManager under the lock, so each activity
   * instance builds at most one manager.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return lazyComponentManager().generatedComponent();
  }

  // Creates the component manager once, using double-checked locking.
  public final ActivityComponentManager lazyComponentManager() {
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
    // When the application is not a Hilt component holder the field stays null, and onDestroy's
    // null check then skips clearing.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = lazyComponentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public Hilt_BleCommandTestActivity() {
    super();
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

  public void inject() {
    if (!injected) {
      injected = true;
      ((BleCommandTestActivity_GeneratedInjector) generatedComponent()).injectBleCommandTestActivity((BleCommandTestActivity) this);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null when initSavedStateHandleHolder found no Hilt application, or when onCreate never
    // reached it.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
