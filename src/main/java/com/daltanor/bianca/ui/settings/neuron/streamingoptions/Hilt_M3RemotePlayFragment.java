/*
 * Adds Hilt injection to the remote-play fragment as its base class. On attach it wraps the host
 * context, builds a per-fragment component manager on first use, and injects the concrete subclass
 * once. getContext and onGetLayoutInflater hand out wrappers that carry the fragment's component,
 * so code using them can reach fragment-scoped bindings. The default ViewModel factory is wrapped
 * as well, so Hilt view models can be created. Both onAttach overloads call
 * initializeComponentContext before inject(), so the wrapper already exists when injection runs.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_M3RemotePlayFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Built once on the first attach and kept afterwards. A later attach reuses it, which is why
     * onAttach(Activity) checks that the activity still matches.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so the double-checked initialisation in componentManager() publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject() so that repeated attaches never inject the fields a second time.
     */
    private boolean injected = false;

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public Hilt_M3RemotePlayFragment() {
    }

    public Hilt_M3RemotePlayFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // whether the getContext() fix is turned off for this context
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before attach, super.getContext() is null and null is returned. When the fix is
        // disabled, execution falls through and returns the cached wrapper, even after a detach.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a component-aware wrapper, so views it inflates see this
        // fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the lock is taken only while the manager is still null, and null
        // is tested again inside so that only one manager is ever built.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable hook, called at most once per fragment through componentManager().
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameActivity = true;
        // A mismatch is possible only after an earlier attach. On the first attach
        // componentContext is null and the check passes.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        // fails when the fragment is attached again to a different activity
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The flag is set before the injector runs, so if injection throws, a later attach will not
     * try again. The cast requires this object to be an M3RemotePlayFragment.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((M3RemotePlayFragment_GeneratedInjector) generatedComponent()).injectM3RemotePlayFragment((M3RemotePlayFragment) this);
        }
    }
}
