/*
 * Connects M3ControllerOptionFragment to Hilt injection. On attach it wraps the host context once
 * in a wrapper bound to this fragment, then injects the concrete subclass through the fragment
 * component. The component manager is created lazily and shared by generatedComponent(), inject()
 * and the wrappers; the injected flag limits injection to once per instance although both onAttach
 * overloads call it. getContext, the layout inflater and the default ViewModel factory all route
 * through Hilt's helpers using this fragment.
 */
package com.daltanor.bianca.m3.settings.controller_option;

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
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_M3ControllerOptionFragment extends BaseFragment implements GeneratedComponentManagerHolder {

    /**
     * Stays null until a host context is available at attach or getContext; once set it is reused
     * and never replaced.
     */
    private ContextWrapper componentContext;
    /**
     * Captured together with componentContext; when true, getContext returns the kept wrapper even
     * after detaching.
     */
    private boolean disableGetContextFix;
    /**
     * Flipped before the injector runs, so an injection that throws is not attempted again.
     */
    private boolean injected;

    /**
     * volatile makes the lock-free read in componentManager() see a completely constructed
     * manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Gets the component managing injectors for the fragment. The component manager provides
     * the {@link dagger.hilt.internal.GeneratedComponent} to create injectors.
     */
    public final FragmentComponentManager componentManager() {
        // Outer check avoids locking once the manager exists; the inner check prevents two threads
        // from both creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /** Creates the component manager. This method can be overridden to change the implementation. */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public Hilt_M3ControllerOptionFragment() {
        injected = false;
    }

    @Override
    public void onAttach(Context context) {
        // Calling super first makes the host context available to initializeComponentContext.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Make sure the ContextWrapper is using the correct base context (i.e. it hasn't been reused for
        // a different component).
        ContextWrapper wrappedContext = componentContext;
        // Since the wrapper is kept, reattaching this instance to a different activity would leave
        // it bound to the old one; the precondition rejects that case.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        // Later calls keep the first wrapper, which is why the activity match is checked in
        // onAttach(Activity).
        if (componentContext == null) {
            componentContext =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // A detached fragment returns null here unless the fix is disabled, in which case the old
        // wrapper is handed back.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Lets a getContext call made before onAttach still build the wrapper if a host context
        // already exists.
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated with the cloned inflater receive a context bound to this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the fallback the Hilt factory wraps.
        return
                DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The casts require the component to implement this fragment's injector interface and this
     * instance to be an M3ControllerOptionFragment.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((M3ControllerOptionFragment_GeneratedInjector) generatedComponent())
                    .injectM3ControllerOptionFragment(
                            ((M3ControllerOptionFragment) this));
        }
    }

}
