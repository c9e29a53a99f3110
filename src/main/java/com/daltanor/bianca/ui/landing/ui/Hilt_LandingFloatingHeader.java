/*
 * Base fragment that connects LandingFloatingHeader to Hilt injection. On attach it wraps the host
 * context in a Hilt context wrapper, then injects the subclass once through the component of a
 * lazily created FragmentComponentManager. getContext and the layout inflater both hand out
 * wrapped contexts, so lookups and inflated views see this fragment's component. Both onAttach
 * overloads follow the same initialize-then-inject order, and the injected flag stops a second
 * attach from injecting again. The default ViewModel factory is Hilt's fragment factory, which
 * wraps the superclass factory.
 */
package com.daltanor.bianca.ui.landing.ui;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_LandingFloatingHeader extends com.daltanor.bianca.common.ui.BaseFragment implements GeneratedComponentManagerHolder {
    private android.content.ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * Created on first use by componentManager(). It is volatile so the double-checked lock
     * publishes a fully built manager to other threads.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager = null;
    private final java.lang.Object componentManagerLock = new java.lang.Object();
    /**
     * Set before the injector runs, so every later call to inject() returns early.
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
        // Rejects a reattach to a different activity: once componentContext exists, the activity
        // it wraps must be the one now passed in.
        Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        // Runs only while no wrapper exists, so later attaches and getContext calls reuse the
        // wrapper built from the first host context.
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
        // While the fragment is detached and super context is null, this returns null unless the
        // fix flag is disabled. In that case the cached wrapper is still returned.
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
        ((com.daltanor.bianca.ui.landing.ui.LandingFloatingHeader_GeneratedInjector) generatedComponent()).injectLandingFloatingHeader((com.daltanor.bianca.ui.landing.ui.LandingFloatingHeader) this);
    }

    @Override
    public android.view.LayoutInflater onGetLayoutInflater(android.os.Bundle savedInstanceState) {
        android.view.LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater so that views inflated for this fragment receive a context wrapped
        // with this fragment's component.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
