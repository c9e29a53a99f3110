/*
 * Base class that plugs M3MandatoryFirmwareFragment into Hilt. When attached, it first builds a
 * context wrapper bound to this fragment, then has the fragment component set the subclass's
 * injected fields. The component manager is made once, lazily and under a lock, and the wrapper
 * stays cached for the life of the instance. The inflater and the view model factory are wrapped
 * the same way.
 */
package com.daltanor.bianca.m3.settings.firmware;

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

public abstract class Hilt_M3MandatoryFirmwareFragment extends BaseFragment implements GeneratedComponentManagerHolder {

    /**
     * Volatile so the double-checked creation in getComponentManager never exposes a partly built
     * manager to another thread.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    private ContextWrapper componentContext;
    /**
     * Stops a second injection when both onAttach overloads call inject() on the same instance.
     */
    private boolean injected = false;

    public GeneratedComponentManager<?> componentManager() {
        return getComponentManager();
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

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Must follow wrapper creation, because the component is found through this fragment's
        // manager.
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException when the cached wrapper belongs to a different activity
        // than this one, since that wrapper is never replaced.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeComponentContext();
        inject();
    }

    // This is called multiple times on the same Fragment instance.
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Fixed at the moment the wrapper is first built and not read again.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null for a fragment without a host context unless the flag is set, in which case
        // the cached wrapper comes back.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning over a fragment-bound wrapper gives every view inflated here a context linked to
        // this fragment.
        inflater = inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
        return inflater;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The platform default factory is handed to the Hilt factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            // Set ahead of the call, so an injection that fails is not retried. The cast requires
            // the instance to be an M3MandatoryFirmwareFragment.
            injected = true;
            ((M3MandatoryFirmwareFragment_GeneratedInjector) generatedComponent()).injectM3MandatoryFirmwareFragment((M3MandatoryFirmwareFragment) this);
        }
    }
}
