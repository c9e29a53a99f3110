/*
 * Gives the chroma config fragment its dependency injection. On attach it wraps the host context,
 * creates a component manager on first use, and injects the fragment once through
 * M3ChromaConfigFragment_GeneratedInjector. The wrapped context is shared state: getContext
 * returns it, and onGetLayoutInflater builds on the same kind of wrapper. View models come from
 * the default factory after DefaultViewModelFactories has wrapped it for this fragment.
 */
package com.daltanor.bianca.m3.settings.chroma_config;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.daltanor.bianca.common.ui.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_M3ChromaConfigFragment extends BaseFragment implements GeneratedComponentManager {
  /**
   * This is set once by initializeComponentContext and then kept. While it is non-null,
   * onAttach(Activity) can check whether a later attach comes from a different activity.
   */
  private ContextWrapper componentContext;

  /**
   * The field is volatile so that the double-checked locking in componentManager publishes a fully
   * built manager to other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private boolean disableGetContextFix;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both initializeComponentContext and inject guard themselves, so if both onAttach overloads
    // run for one attach, the second pair of calls does nothing.
    initializeComponentContext();
    inject();
  }

  public final FragmentComponentManager componentManager() {
    // The outer check skips the lock once the manager exists. The inner check, made under the
    // lock, stops two threads that both saw null from building two managers.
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
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // On the first attach the wrapper is still null, so the check passes. A later attach passes
    // only if the wrapper's activity is this same activity; otherwise checkState throws
    // IllegalStateException with this message.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    // The wrapper is built only once, so later calls keep the first wrapper even if
    // super.getContext would now return something else.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // While the fragment is detached this returns null. The exception is when the fix is disabled:
    // then it falls through and still returns the wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // The flag is set before the injector call, so a second onAttach, or a re-entrant call, skips
    // injection.
    if (!injected) {
      injected = true;
      ((M3ChromaConfigFragment_GeneratedInjector) generatedComponent()).injectM3ChromaConfigFragment((M3ChromaConfigFragment) this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this fragment get a context wrapped for this fragment, not the
    // inflater's original context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
