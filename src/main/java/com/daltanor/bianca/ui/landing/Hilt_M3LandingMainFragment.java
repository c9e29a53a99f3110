/*
 * Gives M3LandingMainFragment its Hilt setup on top of BaseControllerInputFragment. Attaching
 * creates a single context wrapper tied to this fragment and then injects fields once through the
 * fragment's component. getContext, inflated views and view models all go through that component.
 * The component manager is made lazily and published through a volatile field under a lock.
 */
package com.daltanor.bianca.ui.landing;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.daltanor.bianca.common.ui.control.BaseControllerInputFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_M3LandingMainFragment extends BaseControllerInputFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  /**
   * The volatile read lets componentManager() skip the lock once the field is set. It stays null
   * until the first call.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean disableGetContextFix;

  private boolean injected = false;

  private void initializeComponentContext() {
    if (this.componentContext == null) {
      // Runs only while componentContext is null, so the first host context is used for the
      // fragment's whole life.
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    } 
  }

  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    if (this.componentManager == null)
      synchronized (this.componentManagerLock) {
        if (this.componentManager == null)
          this.componentManager = createComponentManager(); 
      }  
    return this.componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public Context getContext() {
    // Worked cases: detached with the flag false returns null; detached with the flag true returns
    // the wrapper built earlier.
    if (super.getContext() == null && !this.disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return this.componentContext;
  }

  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.componentContext;
    // Compares the activity behind the stored wrapper with the new one. A first attach passes
    // because the wrapper is still null.
    Preconditions.checkState((contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
    // The returned inflater carries a wrapper around this fragment, so inflated views can look up
    // its component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  public void inject() {
    if (!this.injected) {
      // The flag goes first so a repeated attach is a no-op. The cast below fails for any class
      // other than M3LandingMainFragment.
      this.injected = true;
      ((M3LandingMainFragment_GeneratedInjector)generatedComponent()).injectM3LandingMainFragment((M3LandingMainFragment)this);
    } 
  }

  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass default factory, so view models bound in the component can be built for
    // this fragment.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
