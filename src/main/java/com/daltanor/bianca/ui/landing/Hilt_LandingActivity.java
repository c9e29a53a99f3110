/*
 * Base activity that connects LandingActivity to Hilt. Injection is triggered by a
 * context-available listener registered in the constructor, and an injected flag keeps it to one
 * run. The listener runs during super.onCreate, so fields are already set when
 * initSavedStateHandleHolder runs. The component manager is built lazily under double-checked
 * locking. onCreate links a saved-state holder from that manager, and onDestroy clears it.
 */
package com.daltanor.bianca.ui.landing;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.daltanor.bianca.common.ui.control.BaseControllerTargetActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_LandingActivity extends BaseControllerTargetActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  public Hilt_LandingActivity() {
    // Must run in the constructor so the listener exists before the context becomes available
    // during creation.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
          public void onContextAvailable(Context context) {
            Hilt_LandingActivity.this.inject();
          }
        });
  }

  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the outer check skips the lock once the manager exists, and the
    // inner check stops two threads from both creating one.
    if (this.componentManager == null)
      synchronized (this.componentManagerLock) {
        if (this.componentManager == null)
          this.componentManager = createComponentManager(); 
      }  
    return this.componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void initSavedStateHandleHolder() {
    // Only an application that exposes a component manager gets a holder. Otherwise the field
    // stays null and onDestroy skips clearing it.
    if (getApplication() instanceof GeneratedComponentManager) {
      this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder is given the activity's default view-model creation extras.
      if (this.savedStateHandleHolder.isInvalid())
        this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras()); 
    } 
  }

  public void inject() {
    if (!this.injected) {
      // The flag is set before the call, so a repeated context-available event does not inject
      // twice. The cast needs this object to be a LandingActivity.
      this.injected = true;
      ((LandingActivity_GeneratedInjector)generatedComponent()).injectLandingActivity((LandingActivity)this);
    } 
  }

  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    initSavedStateHandleHolder();
  }

  public void onDestroy() {
    super.onDestroy();
    // Null when the application had no component manager, or when onCreate never reached
    // initSavedStateHandleHolder. The check avoids a NullPointerException.
    SavedStateHandleHolder holder = this.savedStateHandleHolder;
    if (holder != null)
      holder.clear(); 
  }
}
