package com.daltanor.bianca.ui.article;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.daltanor.bianca.common.ui.BaseActivity;

import dagger.hilt.android.internal.managers.k;
import dagger.hilt.internal.b;

/**
 * Base for ArticleActivity. Members are injected by the context-available callback, so they are
 * ready once super.onCreate returns in the subclass.
 */
public abstract class Hilt_ArticleActivity extends BaseActivity implements b {
  private volatile dagger.hilt.android.internal.managers.b componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_ArticleActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Added in the constructor so the listener exists before onCreate dispatches the
    // context-available callbacks.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public b componentManager() {
    return requireComponentManager();
  }

  public dagger.hilt.android.internal.managers.b createComponentManager() {
    return new dagger.hilt.android.internal.managers.b(this);
  }

  /**
   * Double-checked locking. The volatile read plus the lock make sure exactly one manager is
   * created, even under concurrent first access.
   */
  public final dagger.hilt.android.internal.managers.b requireComponentManager() {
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
    return _COROUTINE.a.m(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The flag keeps injection to a single run even if the callback fires again. The cast requires
   * this object to be an ArticleActivity.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((ArticleActivity_GeneratedInjector) generatedComponent()).injectArticleActivity((ArticleActivity) this);
    }
  }

  private k savedStateHandleHolder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }


  private void initSavedStateHandleHolder() {
    // Skipped unless the application is a component holder; in that case savedStateHandleHolder
    // remains null, which onDestroy allows for.
    if (getApplication() instanceof b) {
      dagger.hilt.android.internal.managers.b componentManager = requireComponentManager();
      this.savedStateHandleHolder = componentManager.b();
      if (savedStateHandleHolder.a()) {
        this.savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    k savedStateHandleHolder = this.savedStateHandleHolder;
    if (savedStateHandleHolder != null) {
      // Releases the creation extras set in onCreate so the holder does not keep them after this
      // activity is destroyed.
      savedStateHandleHolder.a = null;
    }
  }

}
