/*
 * Base class that hooks M3FirmwareReleaseNoteContentFragment into Hilt. Attaching creates a
 * context wrapper bound to this fragment and then has the fragment component inject the subclass's
 * fields. The component manager is built on first use under a lock, and the wrapper is cached for
 * the instance's lifetime. The same wrapping reaches the layout inflater and the default view
 * model factory.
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

public abstract class Hilt_M3FirmwareReleaseNoteContentFragment extends BaseFragment implements GeneratedComponentManagerHolder {

    /**
     * Volatile so the double-checked creation in getComponentManager publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    private ContextWrapper componentContext;
    /**
     * Keeps injection to a single run per instance, since inject() is reached from both onAttach
     * overloads.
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
        // Runs after the wrapper is set up, because the component is obtained through this
        // fragment's manager.
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails with IllegalStateException if the existing wrapper belongs to another activity,
        // because the cached wrapper is never rebuilt for a new host.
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
            // Evaluated only when the wrapper is first built, so the flag does not change
            // afterwards.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // A detached fragment returns null unless the flag is set, in which case the cached
        // wrapper is returned anyway.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflates through a clone whose context wraps this fragment, so inflated views can reach
        // its component.
        inflater = inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
        return inflater;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Keeps the platform default factory as the delegate behind the Hilt factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            // Set before the injector call, so a failed injection is not retried. The cast needs
            // the runtime class to be M3FirmwareReleaseNoteContentFragment.
            injected = true;
            ((M3FirmwareReleaseNoteContentFragment_GeneratedInjector) generatedComponent()).injectM3FirmwareReleaseNoteContentFragment((M3FirmwareReleaseNoteContentFragment) this);
        }
    }
}
