/*
 * Base class for LauncherFragment that links Hilt injection to the fragment lifecycle. Both
 * onAttach overloads first build a wrapped context, then call inject. inject fetches the component
 * from a FragmentComponentManager made on first use, casts it to
 * LauncherFragment_GeneratedInjector and fills the fragment once. getContext and the layout
 * inflater return wrappers bound to this fragment, so views and lookups made through them can
 * reach the component.
 */
package com.daltanor.bianca.ui.settings.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.daltanor.bianca.common.ui.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_LauncherFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Stays null until initializeComponentContext first runs; after that it is never replaced.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Volatile with double-checked locking, so concurrent callers of lazyComponentManager get a
   * single, fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(context, this);
      // Captured at the same moment as the wrapper, so later getContext calls use this first
      // reading.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public GeneratedComponentManager<?> componentManager() {
    return lazyComponentManager();
  }

  public final FragmentComponentManager lazyComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Passes on a first attach, when no wrapper exists. A later attach from a different Activity
    // than the wrapper's fails the state check.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  /**
   * Injects the fragment if it has not yet been injected.
   */
  public void inject() {
    if (!injected) {
      // Flipped before the injector call, so calling inject again, even from within injection, is
      // a no-op.
      injected = true;
      ((LauncherFragment_GeneratedInjector) generatedComponent()).injectLauncherFragment((LauncherFragment) this);
    }
  }

  @Override
  public Context getContext() {
    // A detached fragment with the fix active yields null rather than the stale wrapper; with the
    // fix disabled the wrapper is still returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    // Covers getContext being called inside super.onAttach: the wrapper is made here, and the
    // later call in onAttach finds it already set.
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context tied to this fragment's component instead of the plain host
    // context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return lazyComponentManager().generatedComponent();
  }
}
