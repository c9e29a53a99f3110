/*
 * Connects the fragment to dependency injection. Either onAttach overload wraps the host context
 * in a component context and calls inject. Inject runs once and fills the subclass through the
 * injector taken from the lazily created component manager. getContext and onGetLayoutInflater
 * hand out such wrappers, so contexts read and views inflated in the fragment resolve through its
 * component. The default view model factory is also routed through the fragment factory.
 */
package com.daltanor.bianca.m3.settings.no_controller;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.daltanor.bianca.common.ui.BaseFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of M3NoControllerFragment. inject() casts this to that subclass, so no other class may
 * extend it.
 */
public abstract class Hilt_M3NoControllerFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Built at the first attach around the host context and kept afterwards.
     */
    private ContextWrapper componentContext;
    private final Object componentManagerLock = new Object();
    /**
     * volatile together with the lock gives a double-checked lazy init, so one manager is created
     * even if threads race.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Read from the host context at the first attach. When true, getContext skips its null return
     * for a fragment with no host context.
     */
    private boolean disableGetContextFix;
    private boolean injected = false;

    public GeneratedComponentManager<?> componentManager() {
        return componentManagerImpl();
    }

    public final FragmentComponentManager componentManagerImpl() {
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
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A repeated attach is accepted only for the same activity; a wrapper made for a different
        // activity fails this check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        // Only the first call builds the wrapper and reads the flag; later attaches reuse both.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerImpl().generatedComponent();
    }

    @Override
    public Context getContext() {
        // A fragment whose base context is null reports no context, unless the flag turned this
        // off.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The flag is set before the injector call, so although both onAttach overloads call here,
        // injection happens once.
        if (!this.injected) {
            this.injected = true;
            ((M3NoControllerFragment_GeneratedInjector) generatedComponent())
                    .injectM3NoControllerFragment((M3NoControllerFragment) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // The clone uses a wrapper around the inflater's context, so layouts inflated with it
        // resolve through the fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
