/*
 * Base class that wires M3HelpSupportFragment into Hilt dependency injection on top of
 * BaseFragment. On attach it wraps the host context for the fragment's component, then performs
 * field injection once through a component manager that is created lazily. getContext, the layout
 * inflater and the default ViewModel factory all go through that component, so views and
 * ViewModels obtained later can also receive dependencies. The cast in inject means only
 * M3HelpSupportFragment may extend this class.
 */
package com.daltanor.bianca.m3.settings.help_support;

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

public abstract class Hilt_M3HelpSupportFragment
        extends BaseFragment
        implements GeneratedComponentManagerHolder {

    /**
     * Created once on first attach and then reused, including by getContext; it is not replaced on
     * later attaches.
     */
    private ContextWrapper componentContext;

    // Set lazily in initializeComponentContext()
    private boolean disableGetContextFix;

    /**
     * volatile so the double-checked locking in getComponentManager hands other threads a fully
     * built manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public GeneratedComponentManager<?> componentManager() {
        return getComponentManager();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Both onAttach overloads run this pair. initializeComponentContext and inject each guard
        // against a second run, so a repeated call does nothing.
        inject();
    }

    public final FragmentComponentManager getComponentManager() {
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

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Rejects a reattach to a different activity than the one the stored wrapper came from,
        // because the wrapper and the injected fields belong to the first.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With no host context this returns null like a plain fragment, unless the fix flag read
        // at first attach is set; with the flag set, a detached fragment keeps returning its old
        // wrapper.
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
        // The flag is set before the call, so a reentrant or repeated attach cannot inject twice.
        if (!injected) {
            injected = true;
            ((M3HelpSupportFragment_GeneratedInjector) generatedComponent()).injectM3HelpSupportFragment((M3HelpSupportFragment) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a component-aware context so views that this fragment inflates
        // can also be injected.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
