package com.daltanor.bianca.ui.neuron.startneuron;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.p1;

import com.daltanor.bianca.common.ui.BaseActivity;

import dagger.hilt.android.internal.managers.k;

/**
 * Base for StartNeuronActivity. It injects the activity once its context is available and keeps
 * view model creation extras for the activity's lifetime.
 */
public abstract class Hilt_StartNeuronActivity extends BaseActivity implements dagger.hilt.internal.b {
  private volatile dagger.hilt.android.internal.managers.b componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public dagger.hilt.internal.b componentManager() {
    return getComponentManager();
  }

  /**
   * Double-checked locking. The volatile read skips the lock once the manager exists, and the
   * second check stops two threads from each creating one.
   */
  public final dagger.hilt.android.internal.managers.b getComponentManager() {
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

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public Hilt_StartNeuronActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal(){
    // This is registered in the constructor, so injection runs inside super.onCreate before
    // subclass code reads injected fields.
    addOnContextAvailableListener(new androidx.activity.contextaware.b() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public void inject() {
    // The flag makes a repeated context callback a no-op instead of a second injection.
    if (!injected) {
      injected = true;
      ((StartNeuronActivity_GeneratedInjector) generatedComponent()).injectStartNeuronActivity((StartNeuronActivity) this);
    }
  }

  private k savedStateHandleHolder;

  private void initSavedStateHandleHolder() {
    if (getApplication() instanceof dagger.hilt.internal.b) {
      savedStateHandleHolder = getComponentManager().b();
      if (savedStateHandleHolder.a()) {
        savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This runs after super.onCreate. It is skipped when the Application does not implement the
    // same interface as this class, and then the holder stays null.
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The holder is null when setup was skipped. Clearing the field drops the stored extras once
    // the activity is gone.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a = null;
    }
  }

  @Override
  public p1 getDefaultViewModelProviderFactory() {
    return _COROUTINE.a.m(this, super.getDefaultViewModelProviderFactory());
  }
}
