/*
 * Hooks a fragment that extends BaseFragment into Hilt. On attach it builds a wrapped component
 * context once and then injects the fragment a single time through the fragment component. That
 * component comes from a manager created lazily under a lock and shared by generatedComponent and
 * inject, so injection needs the fragment to be attached to a host first. getContext and
 * onGetLayoutInflater hand out the wrapped context so lookups and inflated views resolve through
 * it, and the default view model factory is routed through Hilt.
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

public abstract class Hilt_M3UnconnectedControllerSettingsFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private final Object componentManagerLock = new Object();
    /**
     * Volatile so the unlocked null check in componentManagerImpl sees a fully published instance;
     * it is written only inside the lock.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Read by getContext; set once, together with componentContext, from the first host context.
     */
    private boolean disableGetContextFix;
    private boolean injected = false;

    public GeneratedComponentManager<?> componentManager() {
        return componentManagerImpl();
    }

    public final FragmentComponentManager componentManagerImpl() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two racing threads from each creating one.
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
        boolean sameActivity = false;
        // A null wrapper means this is the first attach; otherwise the wrapper's activity must be
        // this same activity, so a retained fragment reattached to a new activity fails the check
        // below instead of keeping a stale component.
        if (contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity) {
            sameActivity = true;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        // Runs once, and later attaches keep the first wrapper, which is why onAttach(Activity)
        // compares activities before calling this.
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
        // With no host context this returns null, as Fragment does, unless the fix flag reports
        // disabled, in which case it falls through and returns the stored wrapper.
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
        // The flag turns repeat calls from either onAttach overload into no-ops.
        if (!this.injected) {
            this.injected = true;
            ((M3UnconnectedControllerSettingsFragment_GeneratedInjector) generatedComponent())
                    .injectM3UnconnectedControllerSettingsFragment((M3UnconnectedControllerSettingsFragment) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a wrapped context lets views inflated by this fragment reach
        // the fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
