/*
 * Adds Hilt injection to its subclass. The first onAttach wraps the host context and calls
 * inject(), and inject() casts the component of a lazily created FragmentComponentManager to the
 * injector interface. getContext and onGetLayoutInflater return that wrapper, and view models come
 * from a factory built around the superclass factory.
 */
package com.daltanor.bianca.ui.settings.neuron.razerid;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.daltanor.bianca.common.ui.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_RazerIdOptionsFragment extends BaseFragment
        implements GeneratedComponentManager {
    /**
     * Set on first attach and never cleared, so a later detach does not drop it.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Captured once with the wrapper; when it is true, getContext keeps returning the wrapper
     * after detach.
     */
    private boolean disableGetContextFix;
    private boolean injected = false;

    public GeneratedComponentManager componentManager() {
        return obtainComponentManager();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    public final FragmentComponentManager obtainComponentManager() {
        // The unlocked check skips synchronization once the manager exists, and the locked recheck
        // ensures that racing callers create only one manager.
        if (componentManager == null) {
            Object lock = componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return (FragmentComponentManager) componentManager;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        boolean sameActivity = true;
        // The wrapper exists only after an earlier attach. If it points at a different activity,
        // checkState throws IllegalStateException, which rejects a fragment that was kept and
        // moved to a new activity.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }

        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt" +
                " Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return obtainComponentManager().generatedComponent();
    }

    // Stays null before attach unless the getContext fix is disabled.
    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        } else {
            initializeComponentContext();
            return componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory serves as Hilt's fallback for view models that Hilt does not
        // bind.
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The flag blocks repeat injection from the two onAttach overloads; the casts throw
        // ClassCastException if the types do not match.
        if (!injected) {
            injected = true;
            ((RazerIdOptionsFragment_GeneratedInjector) generatedComponent())
                    .injectRazerIdOptionsFragment((RazerIdOptionsFragment) this);
        }

    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater into a wrapper holding this fragment lets views inflated through it
        // reach the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
