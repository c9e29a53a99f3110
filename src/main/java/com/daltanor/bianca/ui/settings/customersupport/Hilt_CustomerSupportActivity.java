/*
 * Gives CustomerSupportActivity, by way of SubmitTextActivity, its Hilt wiring: one lazily built
 * activity component manager, injection that runs once when a context becomes available, and view
 * models created through Hilt's factory. The constructor registers the context listener, and that
 * listener calls inject, which casts the component to CustomerSupportActivity_GeneratedInjector.
 * onCreate then attaches the saved-state holder, and onDestroy clears it.
 */
package com.daltanor.bianca.ui.settings.customersupport;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.daltanor.bianca.ui.settings.common.SubmitTextActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_CustomerSupportActivity extends SubmitTextActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the double-checked lock in componentManager publishes a fully built manager to
   * other threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Guards inject so the fields are filled only once, even if the context listener fires again.
   */
  private boolean injected = false;

  public Hilt_CustomerSupportActivity() {
    // Registered in the constructor so that ComponentActivity's onCreate dispatch reaches it; the
    // fields are therefore set before code that runs after super.onCreate.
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

  /**
   * Checks once without the lock and again inside it, so at most one manager is built even when
   * two threads race on first use.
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

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void initSavedStateHandleHolder() {
    // The holder is only taken when the application holds a component manager; otherwise it stays
    // null and onDestroy skips the clear.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are only set while the holder is invalid, so a holder that is already set up keeps
      // its extras.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory, so view models that Hilt does not know still fall back to it.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // The flag is set before the injector runs, so a reentrant call during injection returns at
      // once and does not inject twice.
      injected = true;
      ((CustomerSupportActivity_GeneratedInjector) generatedComponent()).injectCustomerSupportActivity((CustomerSupportActivity) this);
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
    // Null when initSavedStateHandleHolder skipped the holder or onCreate never ran.
    if (savedStateHandleHolder != null) {
        savedStateHandleHolder.clear();
    }
  }
}
