/*
 * Base class for ArticleActivity that hooks dependency injection into its lifecycle. A
 * context-available listener added in the constructor triggers inject, which casts the lazily
 * created component to ArticleActivity_GeneratedInjector and fills the activity's fields. The same
 * manager serves generatedComponent and supplies the SavedStateHandleHolder that onCreate prepares
 * and onDestroy clears.
 */
package com.daltanor.bianca.ui.article;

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

public abstract class Hilt_ArticleActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile and guarded by componentManagerLock, so the manager is built once and every thread
   * sees it fully built.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_ArticleActivity() {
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
   * Double-checked creation: the unlocked test avoids locking on every call after the first, and
   * the locked test stops a second manager from being made.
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
    // The superclass factory is passed in as the delegate that the activity factory wraps.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // Marked before injecting, so repeated context callbacks or direct calls never inject twice.
      injected = true;
      ((ArticleActivity_GeneratedInjector) generatedComponent()).injectArticleActivity((ArticleActivity) this);
    }
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }


  private void initSavedStateHandleHolder() {
    if (getApplication() instanceof GeneratedComponentManager) {
      ActivityComponentManager componentManager = requireComponentManager();
      this.savedStateHandleHolder = componentManager.getSavedStateHandleHolder();
      // Extras are set only on an invalid holder; a valid one keeps what it already has.
      if (savedStateHandleHolder.isInvalid()) {
        this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

}
