/*
 * Base class for CapturesActivity, extending BaseControllerTargetActivity, that links dependency
 * injection to the activity lifecycle. A listener set up in the constructor calls inject when a
 * context becomes available. inject writes the fields through the component reached via a lazily
 * built ActivityComponentManager. onCreate takes the SavedStateHandleHolder from that manager and
 * gives it extras when it is invalid, and onDestroy clears it.
 */
package com.daltanor.bianca.ui.captures;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.daltanor.bianca.common.ui.control.BaseControllerTargetActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_CapturesActivity extends BaseControllerTargetActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject: once true, later calls do nothing, so the fields are set at most once.
   */
  private boolean injected = false;

  public Hilt_CapturesActivity() {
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

  public GeneratedComponentManager<?> componentManager() {
    return requireComponentManager();
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Returns this instance's single manager, creating it under componentManagerLock on first use; a
   * subclass can change what createComponentManager builds.
   */
  public final ActivityComponentManager requireComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return requireComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((CapturesActivity_GeneratedInjector) generatedComponent()).injectCapturesActivity((CapturesActivity) this);
    }
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }


  private void initSavedStateHandleHolder() {
    // Skipped unless the application holds a generated component, which leaves the holder null;
    // onDestroy checks for that null.
    if (getApplication() instanceof GeneratedComponentManager) {
      ActivityComponentManager componentManager = requireComponentManager();
      this.savedStateHandleHolder = componentManager.getSavedStateHandleHolder();
      // An invalid holder is given this activity's default ViewModel creation extras; a valid
      // holder is left as it is.
      if (savedStateHandleHolder.isInvalid()) {
        this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Read into a local once, then null-checked, since onCreate may never have assigned it.
    SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

}
