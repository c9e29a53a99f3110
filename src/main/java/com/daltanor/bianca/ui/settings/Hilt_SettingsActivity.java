/*
 * Base for SettingsActivity that fills its injected fields and wires up Hilt's saved-state holder.
 * Its constructor registers a context-available listener whose only job is calling inject().
 * inject() gets the component from an ActivityComponentManager made on first request, casts it to
 * SettingsActivity_GeneratedInjector and passes this activity. After super.onCreate the holder
 * receives the default creation extras, and onDestroy clears it after super.onDestroy.
 */
package com.daltanor.bianca.ui.settings;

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

public abstract class Hilt_SettingsActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Lazily assigned by componentManager(); being volatile, a non-null value read without the lock
   * refers to a completely constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    // The first null check keeps later calls lock-free, and repeating it inside the lock ensures
    // only one manager is ever created when threads race.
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

  public void inject() {
    // Setting the flag first turns repeat calls into no-ops and means a failed injection is not
    // retried; the cast throws ClassCastException if this object is not a SettingsActivity.
    if (!injected) {
      injected = true;
      ((SettingsActivity_GeneratedInjector) generatedComponent()).injectSettingsActivity((SettingsActivity) this);
    }
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  private void initSavedStateHandleHolder() {
    // Only when the application implements GeneratedComponentManager; otherwise the holder stays null and onDestroy skips
    // clearing.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  // Wraps the default ViewModel factory with Hilt's.
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public Hilt_SettingsActivity() {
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
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null when the application is not a GeneratedComponentManager; clearing here drops the creation extras kept at create
    // time.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
