package com.daltanor.bianca.ui.settings;

import _COROUTINE.a;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.p1;
import androidx.work.impl.utils.f;

import com.daltanor.bianca.common.ui.BaseFragment;

import dagger.hilt.android.internal.managers.j;
import dagger.hilt.android.internal.managers.n;
import dagger.hilt.internal.b;

import okhttp3.internal.platform.d;

public abstract class Hilt_FirmwareFragment extends BaseFragment implements b {
  /**
   * Built once on first attach and never replaced afterwards.
   */
  private ContextWrapper componentContext;

  private volatile j componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private boolean disableGetContextFix;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final j componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public j createComponentManager() {
    return new j(this);
  }

  private void initializeComponentContext() {
    // Only the first call builds the wrapper; later attaches reuse it.
    if (componentContext == null) {
      componentContext = new n(super.getContext(), this);
      // Read once alongside the wrapper; decides what getContext returns while detached.
      disableGetContextFix = d.x(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // The message gives the rule: reattaching with a different activity is refused, since
    // componentContext would still wrap the old one.
    f.b(contextWrapper == null || j.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  // Returns null while not attached, unless the context fix is disabled.
  @Override
  public Context getContext() {
      if (super.getContext() == null && !disableGetContextFix) {
          return null;
      }
      // Once built, the same wrapper is returned on every call.
      initializeComponentContext();
      return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflate through a clone whose context is built from this fragment, not the bare
    // inflater's.
    return inflater.cloneInContext(new n(inflater, this));
  }

  public void inject() {
    // The flag is set before injecting, so both onAttach overloads together inject only once.
    if (!injected) {
      injected = true;
      ((FirmwareFragment_GeneratedInjector) generatedComponent()).injectFirmwareFragment((FirmwareFragment) this);
    }
  }

  // Wraps the default ViewModel factory with Hilt's.
  @Override
  public p1 getDefaultViewModelProviderFactory() {
    return a.o(this, super.getDefaultViewModelProviderFactory());
  }
}
