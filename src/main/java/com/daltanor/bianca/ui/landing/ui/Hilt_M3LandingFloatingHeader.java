/*
 * Base fragment that lets Hilt inject M3LandingFloatingHeader. On attach it builds a Hilt context
 * wrapper around the host context once, then injects the subclass through the component held by a
 * lazily created FragmentComponentManager. getContext returns that wrapper, and
 * onGetLayoutInflater clones the inflater around a wrapper, so inflated views resolve against this
 * fragment's component. Both onAttach overloads initialize the context before injecting, and the
 * injected flag keeps injection to a single pass. ViewModels come from Hilt's fragment factory,
 * which delegates to the superclass factory.
 */
package com.daltanor.bianca.ui.landing.ui;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_M3LandingFloatingHeader extends com.daltanor.bianca.common.ui.BaseFragment implements GeneratedComponentManagerHolder {
    private android.content.ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * Built lazily by componentManager(). It is volatile so the double-checked locking there hands
     * other threads a completely constructed manager.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager = null;
    private final java.lang.Object componentManagerLock = new java.lang.Object();
    /**
     * Flipped to true before the injector call, so repeated attaches skip injection.
     */
    private boolean injected = false;


    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper contextWrapper = this.componentContext;
        // A second attach is allowed only with the same activity: when a wrapper already exists,
        // the activity found in it must equal the argument.
        Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        // The wrapper is built only once, so it keeps the context from the first attach for the
        // rest of the fragment's life.
        if (this.componentContext == null) {
            android.content.Context superContext = super.getContext();
            this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(superContext, this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    @Override
    public final java.lang.Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public android.content.Context getContext() {
        // Returns null for a detached fragment (null super context) unless the fix flag is
        // disabled, in which case the existing wrapper is handed back.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((com.daltanor.bianca.ui.landing.ui.M3LandingFloatingHeader_GeneratedInjector) generatedComponent()).injectM3LandingFloatingHeader((com.daltanor.bianca.ui.landing.ui.M3LandingFloatingHeader) this);
    }

    @Override
    public android.view.LayoutInflater onGetLayoutInflater(android.os.Bundle savedInstanceState) {
        android.view.LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone uses a context wrapper bound to this fragment, so views it inflates can reach
        // the fragment's component.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
