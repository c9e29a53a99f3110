/*
 * Base for LandingMainFragment that adds Hilt wiring on top of BaseControllerInputFragment. The
 * first onAttach builds a context wrapper that knows about the component and then injects the
 * subclass. A flag stops a repeated attach from injecting again. The component manager is created
 * on first use behind a lock. The context, the layout inflater and the default view-model factory
 * all go through Hilt, so whatever this fragment creates resolves from its component.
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

public abstract class Hilt_LandingMainFragment extends BaseControllerInputFragment implements GeneratedComponentManagerHolder {
  /**
   * Built on the first attach and kept for the fragment's whole life. Later attaches reuse it,
   * which is why onAttach(Activity) checks that it belongs to the same activity.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Captured together with the wrapper. When true, getContext keeps returning the wrapper even
   * after the framework context is gone.
   */
  private boolean disableGetContextFix;

  private boolean injected = false;

  private void initializeComponentContext() {
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    } 
  }

  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the unlocked null check avoids the lock once the manager exists, and
    // the second check inside stops two threads from both creating one.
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
    // Worked cases: detached with the flag false returns null; detached with the flag true falls
    // through and returns the earlier wrapper.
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
    // Fails when a wrapper already exists but points at another activity, for example after the
    // fragment is reattached to a new host.
    Preconditions.checkState((contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
    // Clones the inflater around a component-aware wrapper, so views inflated here can reach this
    // fragment's component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  public void inject() {
    if (!this.injected) {
      // Set before injecting, so even if both onAttach overloads run, only the first one injects.
      // The cast restricts this base to LandingMainFragment.
      this.injected = true;
      ((LandingMainFragment_GeneratedInjector)generatedComponent()).injectLandingMainFragment((LandingMainFragment)this);
    } 
  }

  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass default factory to Hilt, which wraps it so view models bound in the
    // component can be built for this fragment.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
