/*
 * Connects MandatoryFirmwareFragment to its Dagger component. Both onAttach overloads create a
 * ContextWrapper around the host context once and then inject the subclass's fields once.
 * getContext and onGetLayoutInflater hand out that wrapper, so code working from the fragment's
 * context or inflater reaches its component. The FragmentComponentManager is built lazily under a
 * lock. A check on reattach rejects a second host activity.
 */
package com.daltanor.bianca.ui.settings.firmware;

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

public abstract class Hilt_MandatoryFirmwareFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Created on first attach and kept for the fragment's life; getContext returns it instead of the
   * raw host context.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile for the double-checked lazy creation in fragmentComponentManager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Never reset, so a fragment is injected at most once even though attach can run through two
   * overloads.
   */
  private boolean injected = false;

  /**
   * Read from the host context when the wrapper is made; it decides what getContext returns after
   * detach.
   */
  private boolean disableGetContextFix;

  @Override
  public void onAttach(Context context) {
    // AndroidX Fragment.onAttach(Context) also calls onAttach(Activity) when an activity hosts it,
    // so both overrides may run; the null check and injected flag turn the repeat into a no-op.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  public GeneratedComponentManager<?> componentManager() {
    return fragmentComponentManager();
  }

  public final FragmentComponentManager fragmentComponentManager() {
    // Double-checked locking: the outer check skips the lock after creation, the inner one keeps
    // racing threads from building two managers.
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
    // If a wrapper already exists, it must belong to this same activity; a retained fragment
    // reattached to a new activity fails here with IllegalStateException.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    // Only the first attach builds the wrapper and reads the flag; later calls reuse both.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // While detached the superclass context is null, and null is returned unless the flag disables
    // that, in which case the kept wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final Object generatedComponent() {
    return fragmentComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // Flag set before the component call so a re-entrant inject cannot inject twice.
      injected = true;
      ((MandatoryFirmwareFragment_GeneratedInjector) generatedComponent()).injectMandatoryFirmwareFragment((MandatoryFirmwareFragment) this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater over a wrapper tied to this fragment, so inflated views get a context
    // that reaches the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
